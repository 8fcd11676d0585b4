/*
 * Loads optional settings from config/asyncparticles.properties once, when the class is first
 * used. Each getter then reads the shared PROPERTIES afresh, so values set or cleared at run time,
 * as the tests do, take effect on the next call.
 */
package fabric.fun.qu_an.minecraft.asyncparticles.client.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

public class ConfigHelper {
    public static final Properties PROPERTIES = new Properties();

    static {
        try (Reader reader = Files.newBufferedReader(Path.of("config", "asyncparticles.properties"))) {
            PROPERTIES.load(reader);
        } catch (IOException e) {
            // The file is optional.
        }
    }

    public static boolean isAsyncAnimateTick() {
        return Boolean.parseBoolean(PROPERTIES.getProperty("asyncAnimateTick", "true"));
    }

    public static boolean isCullUnderwaterParticleType() {
        return Boolean.parseBoolean(PROPERTIES.getProperty("cullUnderwaterParticleType", "true"));
    }

    public static int getParticleLimit() {
        // A value that is not a number throws NumberFormatException on every call.
        return Integer.parseInt(PROPERTIES.getProperty("particleLimit", "16384"));
    }

    public static List<String> getSyncAnimateTick() {
        // Splits on commas and trims the spaces around them. If the setting is unset, the result
        // is a one-element list holding an empty string. The list cannot be modified.
        return List.of(PROPERTIES.getProperty("syncAnimateTick", "").split("\\s*,\\s*"));
    }
}
