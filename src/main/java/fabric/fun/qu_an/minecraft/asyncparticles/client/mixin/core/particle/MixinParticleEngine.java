/*
 * Replaces the particle engine's add queues and tracked-count map with bounded evicting versions,
 * and adds a second, deferred add queue. The engine's add-queue field is swapped between the tick
 * queue and the deferred queue. Particles added while the deferred queue is active wait there
 * until asyncparticles$addDefers moves them into the tick queue. The two extra queue fields must
 * be reassigned together with field_3836, since the switch methods copy from them. Clearing
 * notifies each queued particle and every group before fresh queues are created.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.particle;

import fabric.fun.qu_an.minecraft.asyncparticles.client.addon.ParticleEngineAddon;
import fabric.fun.qu_an.minecraft.asyncparticles.client.addon.ParticleGroupAddition;
import fabric.fun.qu_an.minecraft.asyncparticles.client.config.ConfigHelper;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.ParticleHelper;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick.AsyncTickBehavior;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick.TrackedParticleCountsMap;
import fabric.fun.qu_an.minecraft.asyncparticles.client.util.BusyWaitEvictingQueue;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Map;
import java.util.Queue;

import net.minecraft.class_11938;
import net.minecraft.class_3999;
import net.minecraft.class_5878;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_733;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_702.class)
public class MixinParticleEngine implements ParticleEngineAddon {
    /**
     * Mutable lets the constructor injection and clearParticles replace this final field.
     */
    @Mutable
    @Shadow
    @Final
    private Object2IntOpenHashMap<class_5878> field_29072;
    @Mutable
    @Shadow
    @Final
    private Queue<class_703> field_3836;
    @Mutable
    @Shadow
    @Final
    private Queue<class_733> field_3837;
    @Shadow
    @Final
    public Map<class_3999, class_11938<?>> field_3830;
    /**
     * Holds the queue that field_3836 points to outside a deferred phase.
     */
    @Unique
    private Queue<class_703> asyncparticles$tickQueue;
    // 延迟加入的粒子，在 asyncparticles$addDefers 时并入 tickQueue
    @Unique
    private Queue<class_703> asyncparticles$deferredQueue;

    @Override
    public void asyncparticles$switchToDeferredQueue() {
        // Adds made through field_3836 now land in the deferred queue until the field is switched
        // back.
        this.field_3836 = this.asyncparticles$deferredQueue;
    }

    @Override
    public void asyncparticles$switchToTickQueue() {
        this.field_3836 = this.asyncparticles$tickQueue;
    }

    @Override
    public void asyncparticles$addDefers() {
        // Deferred particles are appended after those already waiting, keeping the tick queue's
        // order.
        if (!this.asyncparticles$deferredQueue.isEmpty()) {
            this.asyncparticles$tickQueue.addAll(this.asyncparticles$deferredQueue);
            this.asyncparticles$deferredQueue.clear();
        }
    }

    @Override
    public void asyncparticles$discardParticlesToAdd() {
        // Each particle is passed to ParticleHelper::onEvictIgnoreExceptions before its queue is
        // cleared.
        if (!this.asyncparticles$tickQueue.isEmpty()) {
            this.asyncparticles$tickQueue.forEach(ParticleHelper::onEvictIgnoreExceptions);
            this.asyncparticles$tickQueue.clear();
        }
        if (!this.asyncparticles$deferredQueue.isEmpty()) {
            this.asyncparticles$deferredQueue.forEach(ParticleHelper::onEvictIgnoreExceptions);
            this.asyncparticles$deferredQueue.clear();
        }
    }

    /**
     * Order 1500 places these assignments after those of default-order injectors at the
     * constructor's return.
     */
    @Inject(order = 1500, method = "<init>", at = @At("RETURN"))
    public void initTail(CallbackInfo ci) {
        this.field_29072 = new TrackedParticleCountsMap();
        this.field_3836 = BusyWaitEvictingQueue.newInstance(
                1024,
                ConfigHelper.getParticleLimit(),
                ParticleHelper::onEvict
        );
        // Starts with the tick queue active.
        this.asyncparticles$tickQueue = this.field_3836;
        this.asyncparticles$deferredQueue = BusyWaitEvictingQueue.newInstance(
                1024,
                ConfigHelper.getParticleLimit(),
                ParticleHelper::onEvict
        );
        this.field_3837 = BusyWaitEvictingQueue.newInstance(
                256,
                ConfigHelper.getParticleLimit(),
                ParticleHelper::onEvict
        );
    }

    @Inject(method = "clearParticles", at = @At("HEAD"))
    public void clearParticles(CallbackInfo ci) {
        // This runs at head, so whatever the method body does afterwards sees the fresh queues
        // created here.
        AsyncTickBehavior.getInstance().reset();
        this.asyncparticles$tickQueue.forEach(ParticleHelper::onClearParticle);
        this.asyncparticles$deferredQueue.forEach(ParticleHelper::onClearParticle);
        // Fresh queues replace the old ones, and field_3836 points back to the tick queue even if
        // the deferred queue was active.
        this.field_3836 = BusyWaitEvictingQueue.newInstance(
                1024,
                ConfigHelper.getParticleLimit(),
                ParticleHelper::onEvict
        );
        this.asyncparticles$tickQueue = this.field_3836;
        this.asyncparticles$deferredQueue = BusyWaitEvictingQueue.newInstance(
                1024,
                ConfigHelper.getParticleLimit(),
                ParticleHelper::onEvict
        );
        this.field_3837.forEach(ParticleHelper::onClearParticle);
        this.field_3837 = BusyWaitEvictingQueue.newInstance(
                256,
                ConfigHelper.getParticleLimit(),
                ParticleHelper::onEvict
        );
        // Every particle group is cast to ParticleGroupAddition, so each must carry that addition.
        this.field_3830.values().forEach(g -> ((ParticleGroupAddition) g).asyncparticles$onClearParticles());
        ParticleHelper.onClearParticles();
    }
}
