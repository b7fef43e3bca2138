// Stand-in runtime: Fabric Loader's class loading — defines the game's and the mod's classes with the mod's mixins applied.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Use as the JVM's system class loader: -Djava.system.class.loader=standin.MixinClassLoader */
public class MixinClassLoader extends ClassLoader {
	// Packages defined here (so that the mixins apply); everything else (java.*, Mixin, ASM, JUnit, slf4j, gson...) comes from the parent.
	private static final String[] OWN = {"net.minecraft.", "net.fabricmc.", "com.mojang.", "com.terraformersmc.", "dev.joe.", "standin."};
	// The boot classes themselves live in the parent, next to Mixin.
	private static final String[] BOOT = {"standin.MixinClassLoader", "standin.MixinService", "standin.MixinProperties"};

	static {
		registerAsParallelCapable();
	}

	private IMixinTransformer transformer;
	private boolean started;

	public MixinClassLoader(ClassLoader parent) {
		super(parent);
		MixinService.loader = this;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!own(name)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				byte[] bytes = bytes(name);
				if (bytes == null) {
					throw new ClassNotFoundException(name);
				}
				start();
				if (transformer != null) {
					bytes = transformer.transformClassBytes(name, name, bytes);
				}
				c = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}

	private static boolean own(String name) {
		for (String b : BOOT) {
			if (name.startsWith(b)) {
				return false;
			}
		}
		for (String p : OWN) {
			if (name.startsWith(p)) {
				return true;
			}
		}
		return false;
	}

	/** The untransformed class file of a class (name with dots or slashes), or null. */
	byte[] bytes(String name) throws ClassNotFoundException {
		try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	// Starts Mixin before the first game class is defined: bootstrap, client side, the mod's mixin configs, phases INIT and DEFAULT.
	private synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		// The mixin configs that fabric.mod.json lists, as Fabric Loader does.
		try (Reader in = new InputStreamReader(getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement config : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		try {
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot start Mixin", e);
		}
		transformer = MixinService.factory.createTransformer();
	}
}
