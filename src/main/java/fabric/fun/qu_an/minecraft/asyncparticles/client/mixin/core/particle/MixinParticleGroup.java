/*
 * Gives the game's particle group a clear hook that marks every queued particle removed through
 * ParticleHelper.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.particle;

import fabric.fun.qu_an.minecraft.asyncparticles.client.addon.ParticleGroupAddition;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.ParticleHelper;

import java.util.Queue;

import net.minecraft.class_11938;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_11938.class)
public class MixinParticleGroup implements ParticleGroupAddition {
    @Shadow
    @Final
    protected Queue<class_703> field_62620;

    @Override
    public void asyncparticles$onClearParticles() {
        // Only marks the particles as removed; the queue still holds them afterwards.
        this.field_62620.forEach(ParticleHelper::onClearParticle);
    }
}
