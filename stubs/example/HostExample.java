// The start: plays the game's part, calling the mixin handlers as woven code would.
package example;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.compat.particlerain.MixinBlockModelParticleStyle;
import fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.animate_tick.MixinClientLevel;
import fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.animate_tick.MixinMinecraft;
import fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.particle.MixinParticleEngine;
import fabric.fun.qu_an.minecraft.asyncparticles.client.util.ThreadUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import net.minecraft.*;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pigcart.particlerain.config.ParticleData;

public class HostExample {
    public static void main(String[] args) throws Exception {
        class_310 client = class_310.method_1551();
        class_638 level = client.field_1687 = new class_638();
        class_3610 water = new class_3610(new class_3611());
        class_3486.field_15517.members.add(water.method_15772());
        level.fluids.put(new class_2338(0, 0, 0), water);
        client.method_1504(new class_1297(level, new class_2338(
                Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]))));

        MixinParticleEngine engine = new MixinParticleEngine();
        engine.field_3830 = new HashMap<>();
        engine.initTail(null);
        List<class_703> particles = List.of(new class_733(), new class_733(), new class_733());
        Queue<class_703> particlesToAdd = reflect(engine, "field_3836");
        particles.forEach(particlesToAdd::offer);
        System.out.println("3 added, queued: " + particlesToAdd.size() + ", alive: "
                + particles.stream().filter(class_703::method_3086).count());

        MixinClientLevel levelMixin = new MixinClientLevel() {
        };
        new MixinMinecraft().wrapTick(client, tick -> {
            levelMixin.animateTick(0, 0, 0, animate -> {
                levelMixin.onAnimateTickHead(null);
                reflect(levelMixin, "asyncparticles_shouldSyncAnimateTick", new class_2248(), new class_2680(), level,
                        new class_2338(1, 0, 0), new class_6575(0), print("block"));
                reflect(levelMixin, "asyncparticles_shouldSyncAnimateTick", water, level, new class_2338(0, 0, 0),
                        new class_6575(0), print("fluid"));
                CallbackInfo ci = new CallbackInfo("addParticle", true);
                levelMixin.onAddParticleHead(class_2398.field_11210, 0, 0, 0, 0, 0, 0, ci);
                System.out.println("underwater particle cancelled: " + ci.isCancelled());
                return reflect(new MixinBlockModelParticleStyle(), "wrapSpawn", level, 0.0, 0.0, 0.0, new ParticleData(),
                        print("Particle Rain spawn"));
            });
            return null;
        }, 1, 0);
        ThreadUtil.runOnParticleThread(() -> {
        }).get();
        System.out.println("client runs its tasks");
        client.method_5383();
        engine.clearParticles(null);
        System.out.println("alive after clear: " + particles.stream().filter(class_703::method_3086).count());
    }

    private static Operation<Void> print(String what) {
        return args -> {
            System.out.println(what + " ran on " + Thread.currentThread().getName());
            return null;
        };
    }

    // Calls a method (by name and arity) or reads a field, private ones too.
    public static <T> T reflect(Object target, String name, Object... args) {
        try {
            for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                        method.setAccessible(true);
                        return (T) method.invoke(target, args);
                    }
                }
            }
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
