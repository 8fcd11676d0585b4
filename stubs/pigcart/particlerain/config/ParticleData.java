// Stand-in for the Particle Rain mod's ParticleData.
package pigcart.particlerain.config;

public class ParticleData {
}
