/*
 * Owns a one-thread daemon executor named Particle Thread that runs submitted tasks one at a time,
 * in order. It records that thread so code can check where it runs, and it forwards tasks to the
 * client's own task queue.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.util;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import net.minecraft.class_310;

public class ThreadUtil {
    /**
     * Written by the factory on the executor's side and read from any thread, hence volatile.
     */
    private static volatile Thread particleThread;
    private static final ThreadPoolExecutor PARTICLE_EXECUTOR = (ThreadPoolExecutor) Executors.newFixedThreadPool(1, task -> {
        particleThread = new Thread(task, "Particle Thread");
        // A daemon thread does not keep the JVM alive at exit.
        particleThread.setDaemon(true);
        return particleThread;
    });

    public static boolean isOnParticleThread() {
        return Thread.currentThread() == particleThread;
    }

    public static Future<?> runOnParticleThread(Runnable task) {
        // Exceptions thrown by the task are kept in the returned Future, not logged.
        return PARTICLE_EXECUTOR.submit(task);
    }

    public static void dropPendingParticleTasks() {
        // Removes tasks still waiting in the queue; their futures never complete.
        PARTICLE_EXECUTOR.getQueue().clear();
    }

    public static void enqueueClientTask(Runnable task) {
        class_310.method_1551().execute(task);
    }
}
