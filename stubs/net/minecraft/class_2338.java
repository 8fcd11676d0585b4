// Game stand-in: BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    /**
     * Always copies, unlike the game, which returns an immutable position itself.
     */
    public class_2338 method_10062() {
        return new class_2338(this.x, this.y, this.z);
    }
}
