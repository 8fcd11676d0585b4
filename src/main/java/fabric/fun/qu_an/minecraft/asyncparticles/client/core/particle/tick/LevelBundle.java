/*
 * True only when the captured level is non-null and is still the client's current level.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick;

import net.minecraft.class_1937;
import net.minecraft.class_310;

public class LevelBundle {
    public static boolean isLevelAvailable(class_1937 level) {
        return level != null && level == class_310.method_1551().field_1687;
    }
}
