// Stand-in for Fabric's HudElementRegistry: the mod's HUD layers, drawn in order by standin.Frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	public static final Map<Identifier, HudElement> STANDIN_ELEMENTS = new LinkedHashMap<>();

	private HudElementRegistry() {}

	// vanilla layers are not drawn, so "after" keeps registration order
	public static void attachElementAfter(Identifier afterThis, Identifier id, HudElement element) {
		STANDIN_ELEMENTS.put(id, element);
	}
}
