/*
 * Moves the client level's animate tick onto the async particle machinery, sends selected block
 * and fluid animate calls back as client tasks, and adds an underwater cull for one particle type.
 * When enabled, animateTick is queued as an async task. Inside it, doAnimateTick's per-block and
 * per-fluid calls are checked, and those flagged as needing sync are re-queued with a copied
 * position and a level-owned random. The head of animateTick sets the shared cull flag that
 * onAddParticleHead reads, so later addParticle calls see the value from the latest animate tick.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.animate_tick;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import fabric.fun.qu_an.minecraft.asyncparticles.client.config.ConfigHelper;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.Diagnostic;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.Phase;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.ParticleHelper;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick.AsyncTickBehavior;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick.LevelBundle;
import fabric.fun.qu_an.minecraft.asyncparticles.client.util.ThreadUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_6575;
import net.minecraft.class_6673;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_638.class, priority = 1100)
public abstract class MixinClientLevel {
    /**
     * Created lazily by asyncparticles$getRandom and used only by deferred block and fluid animate
     * calls.
     */
    @Unique
    private class_5819 asyncparticles$random;

    @WrapMethod(method = "animateTick")
    public void animateTick(int xt, int yt, int zt, Operation<Void> original) {
        // Only the tail tick goes to the async task queue, with Diagnostic::errorAsyncAnimateTick
        // reporting failures under the animate-tick phase. Otherwise the original runs in place on
        // the calling thread.
        if (ConfigHelper.isAsyncAnimateTick() && AsyncTickBehavior.getInstance().isTailTick()) {
            AsyncTickBehavior.getInstance().addTaskEnsureLevelRunning(
                    () -> original.call(xt, yt, zt),
                    Diagnostic::errorAsyncAnimateTick,
                    Phase.ANIMATE_TICK
            );
        } else {
            original.call(xt, yt, zt);
        }
    }

    /**
     * <p>
     * {@link ParticleHelper#CULL_UNDERWATER_PARTICLE_TYPE} 用于在摄像机不在水中时，不生成水下粒子。
     * 未启用该剔除选项时始终为 true。
     * </p>
     */
    @Inject(method = "animateTick", at = @At("HEAD"))
    public void onAnimateTickHead(CallbackInfo ci) {
        class_1297 cameraEntity = class_310.method_1551().method_1560();
        // Without a camera entity the flag keeps its previous value.
        if (cameraEntity == null) {
            return;
        }
        // True when culling is disabled or the fluid at the camera entity's block position matches
        // the tested fluid tag.
        ParticleHelper.CULL_UNDERWATER_PARTICLE_TYPE.set(
                !ConfigHelper.isCullUnderwaterParticleType() ||
                        cameraEntity.method_73183().method_8316(cameraEntity.method_24515()).method_15767(class_3486.field_15517)
        );
    }

    @Inject(method = "addParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V", at = @At("HEAD"), cancellable = true)
    public void onAddParticleHead(class_2394 options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, CallbackInfo ci) {
        // Cancelling at head stops the original body from running, so the particle is never
        // created.
        if (options == class_2398.field_11210 && !ParticleHelper.CULL_UNDERWATER_PARTICLE_TYPE.get()) {
            ci.cancel();
        }
    }

    @WrapOperation(method = "doAnimateTick",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;animateTick(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V"))
    private void asyncparticles_shouldSyncAnimateTick(class_2248 block, class_2680 state, class_1937 level, class_2338 pos, class_5819 random, Operation<Void> original) {
        if (ThreadUtil.isOnParticleThread() && AsyncTickBehavior.getInstance().shouldSyncAnimateTick(block)) {
            // Copied because the task runs later, and a reused mutable position could have moved
            // on by then.
            class_2338 immutablePos = pos.method_10062();
            ThreadUtil.enqueueClientTask(() -> {
                if (LevelBundle.isLevelAvailable(level)) {
                    // When the call is deferred, the random passed in is replaced by this level's
                    // own random source.
                    original.call(block, state, level, immutablePos, asyncparticles$getRandom());
                }
            });
        } else {
            original.call(block, state, level, pos, random);
        }
    }

    @WrapOperation(method = "doAnimateTick",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/material/FluidState;animateTick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V"))
    private void asyncparticles_shouldSyncAnimateTick(class_3610 fluidState, class_1937 level, class_2338 pos, class_5819 random, Operation<Void> original) {
        // Same routing as the block overload, keyed on the fluid type taken from the fluid state.
        if (ThreadUtil.isOnParticleThread() && AsyncTickBehavior.getInstance().shouldSyncAnimateTick(fluidState.method_15772())) {
            class_2338 immutablePos = pos.method_10062();
            ThreadUtil.enqueueClientTask(() -> {
                if (LevelBundle.isLevelAvailable(level)) {
                    original.call(fluidState, level, immutablePos, asyncparticles$getRandom());
                }
            });
        } else {
            original.call(fluidState, level, pos, random);
        }
    }

    @Unique
    private class_5819 asyncparticles$getRandom() {
        // Created on first use with a seed from class_6673.method_39001, then reused.
        if (asyncparticles$random != null) {
            return asyncparticles$random;
        }
        return asyncparticles$random = new class_6575(class_6673.method_39001());
    }
}
