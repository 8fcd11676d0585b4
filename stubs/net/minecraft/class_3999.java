// Game stand-in: ParticleRenderType.
package net.minecraft;

public class class_3999 {
}
