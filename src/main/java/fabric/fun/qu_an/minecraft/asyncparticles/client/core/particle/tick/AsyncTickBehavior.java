/*
 * Process-wide singleton for async animate ticks. It holds a flag, set by MixinMinecraft, that
 * marks the last client tick of a runTick call. It also submits tasks to the particle thread,
 * running them only if the level has not changed. Finally, it checks the configured list of block
 * or fluid classes whose animate tick must stay synchronous.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick;

import fabric.fun.qu_an.minecraft.asyncparticles.client.config.ConfigHelper;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.Phase;
import fabric.fun.qu_an.minecraft.asyncparticles.client.util.ThreadUtil;

import java.util.function.BiConsumer;

import net.minecraft.class_1937;
import net.minecraft.class_310;

public class AsyncTickBehavior {
    private static final AsyncTickBehavior INSTANCE = new AsyncTickBehavior();
    private boolean tailTick;

    public static AsyncTickBehavior getInstance() {
        return INSTANCE;
    }

    public boolean isTailTick() {
        return this.tailTick;
    }

    public void setTailTick(boolean tailTick) {
        this.tailTick = tailTick;
    }

    public void addTaskEnsureLevelRunning(Runnable task, BiConsumer<Phase, Throwable> onError, Phase phase) {
        // Captured on the calling thread, so the task can later tell whether the level was
        // replaced or unloaded before it ran.
        class_1937 level = class_310.method_1551().field_1687;
        ThreadUtil.runOnParticleThread(() -> {
            try {
                if (LevelBundle.isLevelAvailable(level)) {
                    task.run();
                }
            } catch (Throwable t) {
                // Any Throwable goes to onError with the given phase instead of ending up unseen
                // in the discarded future.
                onError.accept(phase, t);
            }
        });
    }

    public boolean shouldSyncAnimateTick(Object blockOrFluid) {
        // Compares the exact runtime class name, so subclasses do not match. Example: with
        // syncAnimateTick set to net.minecraft.class_3611, a class_3611 fluid ticks on main. The
        // setting is re-read and re-split on each call.
        return ConfigHelper.getSyncAnimateTick().contains(blockOrFluid.getClass().getName());
    }

    public void reset() {
        this.tailTick = false;
        // Removes only tasks still waiting; a task already running finishes.
        ThreadUtil.dropPendingParticleTasks();
    }
}
