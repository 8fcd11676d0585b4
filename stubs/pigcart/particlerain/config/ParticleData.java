// Particle Rain stand-in: ParticleData.
package pigcart.particlerain.config;

public class ParticleData {
}
