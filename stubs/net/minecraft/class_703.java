// Game stand-in: Particle.
package net.minecraft;

/**
 * The removed flag is volatile here, unlike the game's plain field, so a removal made on one
 * thread is visible to others.
 */
public abstract class class_703 {
    private volatile boolean removed;

    public void method_3085() {
        this.removed = true;
    }

    public boolean method_3086() {
        return !this.removed;
    }
}
