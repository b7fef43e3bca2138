/*
 * Declares the mod's four client key mappings under one shared category and registers them through
 * the Fabric helper. The static fields stay null until register() runs; the client tick
 * controllers read them every tick.
 */
package dev.joe.spectralmagicka.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.joe.spectralmagicka.SpectralMagicka;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Cast [R], cycle [G]/[H], Skills menu [K].
 */
public final class ModKeybinds {

	/**
	 * Registered when the class loads, under an identifier whose namespace and path are both the
	 * mod id.
	 */
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(
			SpectralMagicka.MOD_ID, SpectralMagicka.MOD_ID));

	public static KeyMapping FIRE;
	public static KeyMapping CYCLE_NEXT;
	public static KeyMapping CYCLE_PREV;
	public static KeyMapping SKILLS_MENU;

	private ModKeybinds() {}

	public static void register() {
		// Each mapping pairs a translation key with a keyboard default given as a raw key code and
		// the shared category; players can rebind it in the controls screen.
		FIRE = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.spectral_magicka.fire",
				InputConstants.Type.KEYBOARD,
				82,
				CATEGORY));
		CYCLE_NEXT = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.spectral_magicka.cycle_next",
				InputConstants.Type.KEYBOARD,
				71,
				CATEGORY));
		CYCLE_PREV = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.spectral_magicka.cycle_prev",
				InputConstants.Type.KEYBOARD,
				72,
				CATEGORY));
		SKILLS_MENU = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.spectral_magicka.skills",
				InputConstants.Type.KEYBOARD,
				75,
				CATEGORY));
	}
}
