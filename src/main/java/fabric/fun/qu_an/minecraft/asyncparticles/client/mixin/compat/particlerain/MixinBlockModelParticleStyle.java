/*
 * Wraps a particle-rain particle style's spawn method so that, when it is called on the particle
 * thread, the original spawn is deferred to a queued client task, while calls from any other
 * thread run directly.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.compat.particlerain;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick.LevelBundle;
import fabric.fun.qu_an.minecraft.asyncparticles.client.util.ThreadUtil;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

import pigcart.particlerain.config.ParticleData;

@Pseudo
@Mixin(targets = "pigcart.particlerain.config.ParticleData$ParticleStyle$2", remap = false)
public class MixinBlockModelParticleStyle {
    @WrapMethod(method = "spawn")
    private void wrapSpawn(class_638 level, double x, double y, double z, ParticleData data, Operation<Void> original) {
        if (ThreadUtil.isOnParticleThread()) {
            ThreadUtil.enqueueClientTask(() -> {
                // The level can stop being available between queuing and running, so in that case
                // the deferred spawn is dropped.
                if (LevelBundle.isLevelAvailable(level)) {
                    original.call(level, x, y, z, data);
                }
            });
        } else {
            original.call(level, x, y, z, data);
        }
    }
}
