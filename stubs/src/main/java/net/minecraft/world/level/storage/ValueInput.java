// Stand-in for Minecraft's ValueInput: an entity's save data read from a map of plain values.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
	private final Map<String, Object> map;

	public ValueInput(Map<String, Object> map) {
		this.map = map;
	}

	public String getStringOr(String key, String fallback) {
		return this.map.get(key) instanceof String text ? text : fallback;
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		return this.map.get(key) instanceof Boolean value ? value : fallback;
	}

	public double getDoubleOr(String key, double fallback) {
		return this.map.get(key) instanceof Number number ? number.doubleValue() : fallback;
	}

	public long getLongOr(String key, long fallback) {
		return this.map.get(key) instanceof Number number ? number.longValue() : fallback;
	}

	// Empty when the key is missing or its value does not decode.
	public <T> Optional<T> read(String key, Codec<T> codec) {
		Object plain = this.map.get(key);
		if (plain == null) {
			return Optional.empty();
		}
		try {
			return Optional.of(codec.decode(plain));
		} catch (RuntimeException e) {
			return Optional.empty();
		}
	}
}
