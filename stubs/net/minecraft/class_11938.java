// Game stand-in: ParticleGroup.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class class_11938<P extends class_703> {
    protected final Queue<P> field_62620 = new ArrayDeque<>();
}
