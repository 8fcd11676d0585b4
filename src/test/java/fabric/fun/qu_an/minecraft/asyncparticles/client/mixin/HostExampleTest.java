package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin;

import static org.junit.Assert.assertEquals;

import example.HostExample;

import fabric.fun.qu_an.minecraft.asyncparticles.client.config.ConfigHelper;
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
    @Test
    public void lastTickDefersAndHandsNamedOnesBack() throws Exception {
        ConfigHelper.PROPERTIES.setProperty("particleLimit", "2");
        ConfigHelper.PROPERTIES.setProperty("syncAnimateTick", "net.minecraft.class_3611");
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        HostExample.main(new String[] {"0", "5", "0"});
        System.setOut(out);
        ConfigHelper.PROPERTIES.clear();
        assertEquals("""
                3 added, queued: 2, alive: 2
                block ran on Particle Thread
                underwater particle cancelled: true
                fluid ran on main
                Particle Rain spawn ran on main
                alive after clear: 0
                """, bytes.toString());
    }

    @Test
    public void deferredParticlesJoinThenDiscarded() {
        MixinParticleEngine engine = new MixinParticleEngine();
        engine.initTail(null);
        Queue<class_703> tickQueue = HostExample.reflect(engine, "field_3836");
        engine.asyncparticles$switchToDeferredQueue();
        HostExample.<Queue<class_703>>reflect(engine, "field_3836").offer(new class_733());
        engine.asyncparticles$switchToTickQueue();
        assertEquals(0, tickQueue.size());
        engine.asyncparticles$addDefers();
        class_703 particle = tickQueue.peek();
        engine.asyncparticles$discardParticlesToAdd();
        assertEquals(0, tickQueue.size());
        assertEquals(false, particle.method_3086());
    }

    @Test
    public void failingTaskReachesHandlerWithPhase() throws Exception {
        class_310.method_1551().field_1687 = new class_638();
        Phase[] reported = new Phase[1];
        AsyncTickBehavior.getInstance().addTaskEnsureLevelRunning(() -> {
            throw new IllegalStateException();
        }, (phase, t) -> reported[0] = phase, Phase.ANIMATE_TICK);
        ThreadUtil.runOnParticleThread(() -> {
        }).get();
        assertEquals(Phase.ANIMATE_TICK, reported[0]);
    }
}
