/*
 * Wraps the tick call inside runTick so the tick flag is true only during the last tick of that
 * call, and resets it afterwards.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.mixin.core.animate_tick;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import fabric.fun.qu_an.minecraft.asyncparticles.client.core.particle.tick.AsyncTickBehavior;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_310.class)
public class MixinMinecraft {
    @WrapOperation(method = "runTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Minecraft;tick()V"))
    public void wrapTick(class_310 minecraft, Operation<Void> original, @Local(ordinal = 0) int ticks, @Local(ordinal = 1) int tick) {
        // ticks is the first int local and tick the second. Example: ticks=3 flags tick 2. With
        // ticks=15 the cap applies, so tick 9 is flagged.
        AsyncTickBehavior.getInstance().setTailTick(tick == Math.min(10, ticks) - 1);
        try {
            original.call(minecraft);
        } finally {
            AsyncTickBehavior.getInstance().setTailTick(false);
        }
    }
}
