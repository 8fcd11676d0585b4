// Game stand-in: SingleThreadedRandomSource.
package net.minecraft;

public record class_6575(long seed) implements class_5819 {
}
