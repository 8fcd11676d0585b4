// Game stand-in: Entity (level, blockPosition).
package net.minecraft;

public record class_1297(class_1937 method_73183, class_2338 method_24515) {
}
