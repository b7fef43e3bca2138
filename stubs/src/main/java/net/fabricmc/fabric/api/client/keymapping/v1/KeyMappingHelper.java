// Stand-in for Fabric's KeyMappingHelper: keeps the registered key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	public static final List<KeyMapping> STANDIN_KEYS = new ArrayList<>();

	private KeyMappingHelper() {}

	public static KeyMapping registerKeyMapping(KeyMapping key) {
		STANDIN_KEYS.add(key);
		return key;
	}
}
