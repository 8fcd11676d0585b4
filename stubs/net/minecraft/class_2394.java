// Game stand-in: ParticleOptions.
package net.minecraft;

public interface class_2394 {
}
