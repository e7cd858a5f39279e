// Stand-in for Fabric Loader, not its code: only what the mod needs (see README).
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: where the config directory is. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** Stand-in only: the config directory, "config" under the working directory unless set. */
    public static Path configDir = Path.of("config");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return configDir;
    }
}
