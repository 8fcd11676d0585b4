// Game stand-in: Minecraft.
package net.minecraft;

import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_638 field_1687;
    private class_1297 cameraEntity;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1297 method_1560() {
        return this.cameraEntity;
    }

    public void method_1504(class_1297 cameraEntity) {
        this.cameraEntity = cameraEntity;
    }

    /**
     * Always queues; the game can run the task at once on its own thread.
     */
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void method_5383() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) {
            task.run();
        }
    }
}
