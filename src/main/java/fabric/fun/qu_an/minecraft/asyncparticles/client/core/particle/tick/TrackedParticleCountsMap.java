/*
 * Particle-limit counts whose lookup, addTo and clear are synchronized on the map, so several
 * threads can update counts; other inherited methods are not synchronized.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.class_5878;

public class TrackedParticleCountsMap extends Object2IntOpenHashMap<class_5878> {
    @Override
    public synchronized int getInt(Object key) {
        return super.getInt(key);
    }

    @Override
    public synchronized int addTo(class_5878 key, int increment) {
        return super.addTo(key, increment);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }
}
