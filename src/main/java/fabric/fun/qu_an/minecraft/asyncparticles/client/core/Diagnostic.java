/*
 * Logs failed async animate-tick work together with its phase.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Diagnostic {
    private static final Logger LOGGER = LoggerFactory.getLogger("asyncparticles");

    public static void errorAsyncAnimateTick(Phase phase, Throwable t) {
        // The trailing Throwable has no placeholder, so SLF4J logs it as the stack trace.
        LOGGER.error("Async animate tick failed in phase {}", phase, t);
    }
}
