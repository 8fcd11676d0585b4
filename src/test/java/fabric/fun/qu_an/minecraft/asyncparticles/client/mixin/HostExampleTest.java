/*
 * Runs HostExample end to end and compares its printed trace under different settings. It also
 * checks the engine's deferred queue directly and tests error reporting from particle-thread
 * tasks. PROPERTIES, the client instance and the executor are shared across tests, so each test
 * sets the properties it needs before calling run.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin;

import static fabric.fun.qu_an.minecraft.asyncparticles.client.config.ConfigHelper.PROPERTIES;
import static org.junit.Assert.*;

import example.HostExample;

import fabric.fun.qu_an.minecraft.asyncparticles.client.core.Phase;
import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick.AsyncTickBehavior;
import fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.particle.MixinParticleEngine;
import fabric.fun.qu_an.minecraft.asyncparticles.client.util.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Queue;

import net.minecraft.*;

import org.junit.Test;

public class HostExampleTest {
    /**
     * camera is the x, y, z of the camera entity; HostExample puts water only at 0,0,0.
     */
    private static String run(String... camera) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        HostExample.main(camera);
        System.setOut(out);
        // Later runs fall back to the defaults unless a test sets the properties again.
        PROPERTIES.clear();
        return bytes.toString();
    }

    @Test
    public void lastTickDefersAndHandsNamedOnesBack() throws Exception {
        // With a limit of 2, the third of three added particles evicts the first, so the trace
        // shows queued 2, alive 2.
        PROPERTIES.setProperty("particleLimit", "2");
        // Naming the fluid class makes the fluid tick run on main, while the block still runs on
        // the particle thread.
        PROPERTIES.setProperty("syncAnimateTick", "net.minecraft.class_3611");
        assertEquals("""
                3 added, queued: 2, alive: 2
                block ran on Particle Thread
                underwater particle cancelled: true
                client runs its tasks
                fluid ran on main
                Particle Rain spawn ran on main
                alive after clear: 0
                """, run("0", "5", "0"));
        // With the camera at the water position, the particle is not cancelled.
        assertTrue(run("0", "0", "0").contains("cancelled: false"));
        PROPERTIES.setProperty("cullUnderwaterParticleType", "false");
        // With culling off, nothing is cancelled even with the camera away from the water.
        assertTrue(run("0", "5", "0").contains("cancelled: false"));
    }

    @Test
    public void inlineWhenAsyncAnimateTickIsOff() throws Exception {
        PROPERTIES.setProperty("asyncAnimateTick", "false");
        // With async off, the fluid line, the cull check and the Particle Rain spawn print on main
        // in call order, before the client runs its tasks.
        assertTrue(run("0", "5", "0").contains("fluid ran on main\nunderwater particle cancelled: true\nParticle Rain spawn ran on main\nclient"));
    }

    @Test
    public void deferredParticlesJoinThenDiscarded() {
        MixinParticleEngine engine = new MixinParticleEngine();
        engine.initTail(null);
        // Keeps the original tick queue for comparison after the field is swapped.
        Queue<class_703> tickQueue = HostExample.reflect(engine, "field_3836");
        engine.asyncparticles$switchToDeferredQueue();
        // Re-read because the field now holds the deferred queue, so the offer lands there.
        HostExample.<Queue<class_703>>reflect(engine, "field_3836").offer(new class_733());
        engine.asyncparticles$switchToTickQueue();
        // The tick queue stays empty until addDefers merges the deferred particle.
        assertEquals(0, tickQueue.size());
        engine.asyncparticles$addDefers();
        class_703 particle = tickQueue.peek();
        // Discarding empties the tick queue and marks the merged particle removed.
        engine.asyncparticles$discardParticlesToAdd();
        assertEquals(0, tickQueue.size());
        assertFalse(particle.method_3086());
    }

    @Test
    public void failingTaskReachesHandlerWithPhase() throws Exception {
        // A current level is needed; without it LevelBundle skips the task and nothing is
        // reported.
        class_310.method_1551().field_1687 = new class_638();
        Phase[] reported = new Phase[1];
        AsyncTickBehavior.getInstance().addTaskEnsureLevelRunning(() -> {
            throw new IllegalStateException();
        }, (phase, t) -> reported[0] = phase, Phase.ANIMATE_TICK);
        // The executor has one thread and runs tasks in order, so once this empty task finishes,
        // the failing one has already run.
        ThreadUtil.runOnParticleThread(() -> {
        }).get();
        assertEquals(Phase.ANIMATE_TICK, reported[0]);
    }
}
