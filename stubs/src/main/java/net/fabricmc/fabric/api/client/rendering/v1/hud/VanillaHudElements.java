// Stand-in for Fabric's VanillaHudElements: ids of vanilla HUD layers (the stand-in draws none of them).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
	public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");

	private VanillaHudElements() {}
}
