// Stand-in for Minecraft's ValueOutput: an entity's save data written into a map of plain values.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;

public class ValueOutput {
	private final Map<String, Object> map;

	public ValueOutput(Map<String, Object> map) {
		this.map = map;
	}

	public void putString(String key, String value) {
		this.map.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		this.map.put(key, value);
	}

	public void putDouble(String key, double value) {
		this.map.put(key, value);
	}

	public void putLong(String key, long value) {
		this.map.put(key, value);
	}

	public <T> void store(String key, Codec<T> codec, T value) {
		this.map.put(key, codec.encode(value));
	}
}
