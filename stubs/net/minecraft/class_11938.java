// Game stand-in: ParticleGroup.
package net.minecraft;

public abstract class class_11938<P extends class_703> {
}
