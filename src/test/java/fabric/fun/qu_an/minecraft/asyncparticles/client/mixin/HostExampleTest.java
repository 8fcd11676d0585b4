package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.HostExample;

import fabric.fun.qu_an.minecraft.asyncparticles.client.config.ConfigHelper;
import fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.particle.MixinParticleEngine;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Queue;

import net.minecraft.class_703;
import net.minecraft.class_733;

import org.junit.Test;

public class HostExampleTest {
    private String run(String cameraY) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        HostExample.main(new String[] {"0", cameraY, "0"});
        System.setOut(out);
        ConfigHelper.PROPERTIES.clear();
        return bytes.toString();
    }

    @Test
    public void frameDefersAnimateTickAndHandsNamedOnesBack() throws Exception {
        ConfigHelper.PROPERTIES.setProperty("particleLimit", "2");
        ConfigHelper.PROPERTIES.setProperty("syncAnimateTick", "net.minecraft.class_3611");
        assertEquals("""
                alive of 3 added: 2
                block animate tick ran on Particle Thread
                underwater particle cancelled: true
                fluid animate tick ran on main
                Particle Rain spawn ran on main
                alive after clearParticles: 0
                """, this.run("5"));
        // Disabled: all inline; camera in water: nothing culled.
        ConfigHelper.PROPERTIES.setProperty("asyncAnimateTick", "false");
        String output = this.run("0");
        assertTrue(output.contains("cancelled: false") && !output.contains("Particle Thread"));
    }

    @Test
    public void deferredParticlesJoinTickQueueUntilDiscarded() {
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
}
