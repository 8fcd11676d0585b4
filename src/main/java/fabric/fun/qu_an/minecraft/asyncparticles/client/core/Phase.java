/*
 * Names the stage reported with an async failure; ANIMATE_TICK is the only one.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.core;

public enum Phase {
    ANIMATE_TICK
}
