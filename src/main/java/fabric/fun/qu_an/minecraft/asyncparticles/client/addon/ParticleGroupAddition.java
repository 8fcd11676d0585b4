/*
 * Hook a particle group implements to mark its particles removed when it is cleared.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.addon;

public interface ParticleGroupAddition {
    void asyncparticles$onClearParticles();
}
