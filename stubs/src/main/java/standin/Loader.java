// Stand-in runtime: Fabric Loader's start — reads fabric.mod.json and calls the mod's entrypoints.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.gui.screens.Screen;

public final class Loader {
	private static Path gameDir;
	private static JsonObject mod;

	private Loader() {
	}

	public static void init(Path dir) {
		gameDir = dir.toAbsolutePath().normalize();
		try (InputStream in = Loader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			if (in == null) {
				throw new IllegalStateException("fabric.mod.json not found");
			}
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			Files.createDirectories(gameDir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Path gameDir() {
		return gameDir;
	}

	/** The mod's fabric.mod.json (id, name, version, description...). */
	public static JsonObject mod() {
		return mod;
	}

	/** "main" entrypoints (onInitialize), then "client" ones (onInitializeClient), as a client start does. */
	public static void runEntrypoints() {
		for (ModInitializer main : entrypoints("main", ModInitializer.class)) {
			main.onInitialize();
		}
		for (ClientModInitializer client : entrypoints("client", ClientModInitializer.class)) {
			client.onInitializeClient();
		}
	}

	/** Mod Menu's part: the mod's config screen over parent, from its "modmenu" entrypoint. */
	public static Screen modMenuConfigScreen(Screen parent) {
		return entrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(parent);
	}

	private static <T> List<T> entrypoints(String key, Class<T> type) {
		List<T> result = new ArrayList<>();
		// Fabric Loader also accepts entrypoints written as objects with an adapter and a value,
		// and treats a missing key as having no entrypoints; here each entry must be a class-name
		// string, and a missing key fails with an exception.
		for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
			String className = name.getAsString();
			try {
				Class<?> c = Class.forName(className, true, Loader.class.getClassLoader());
				result.add(type.cast(c.getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot create entrypoint " + className, e);
			}
		}
		return result;
	}
}
