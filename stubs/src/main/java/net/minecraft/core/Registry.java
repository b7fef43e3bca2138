// Stand-in for Minecraft's Registry: register hands the value back (EntityType keeps its own ids for the console).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		// Records nothing, unlike Minecraft, which adds the value under the key.
		return value;
	}
}
