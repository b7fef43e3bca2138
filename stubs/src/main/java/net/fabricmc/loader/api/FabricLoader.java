// Stand-in for Fabric Loader's FabricLoader: the config directory <game dir>/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.Loader;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return () -> Loader.gameDir().resolve("config");
	}

	Path getConfigDir();
}
