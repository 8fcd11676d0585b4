// Game stand-in: ParticleEngine.
package net.minecraft;

public class class_702 {
}
