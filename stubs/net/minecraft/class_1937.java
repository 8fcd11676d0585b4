// Game stand-in: Level.
package net.minecraft;

import java.util.HashMap;

public abstract class class_1937 {
    public final HashMap<class_2338, class_3610> fluids = new HashMap<>();

    /**
     * Reads a plain map here; the game reads the fluid from chunk data.
     */
    public class_3610 method_8316(class_2338 pos) {
        return this.fluids.getOrDefault(pos, new class_3610(new class_3611()));
    }
}
