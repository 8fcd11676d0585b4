/*
 * Lets callers send new particles to a deferred queue, merge them back, or drop pending ones.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.addon;

public interface ParticleEngineAddon {
    void asyncparticles$switchToDeferredQueue();

    void asyncparticles$switchToTickQueue();

    void asyncparticles$addDefers();

    void asyncparticles$discardParticlesToAdd();
}
