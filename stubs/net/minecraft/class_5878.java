// Game stand-in: ParticleLimit.
package net.minecraft;

public class class_5878 {
}
