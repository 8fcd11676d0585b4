/*
 * Callbacks that mark a particle removed when it is evicted from a full queue or cleared. It also
 * keeps a shared underwater-culling flag that clearing resets to true.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_703;

public class ParticleHelper {
    public static final AtomicBoolean CULL_UNDERWATER_PARTICLE_TYPE = new AtomicBoolean(true);

    public static void onEvict(class_703 particle) {
        particle.method_3085();
    }

    /**
     * Exceptions from removal are dropped so the offering caller carries on. Errors still
     * propagate.
     */
    public static void onEvictIgnoreExceptions(class_703 particle) {
        try {
            particle.method_3085();
        } catch (Exception ignored) {
        }
    }

    public static void onClearParticle(class_703 particle) {
        particle.method_3085();
    }

    public static void onClearParticles() {
        CULL_UNDERWATER_PARTICLE_TYPE.set(true);
    }
}
