// Stand-in for Mod Menu's mod list: the mods, and an Options button opening the mod's config screen.
package com.terraformersmc.modmenu.gui;

import com.google.gson.JsonObject;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import standin.Loader;

public class ModsScreen extends Screen {
	private final Screen parent;

	public ModsScreen(Screen parent) {
		super(Component.literal("Mods"));
		this.parent = parent;
	}

	// the loaded mod's line: name, version, id (from its fabric.mod.json)
	public static String modLine() {
		JsonObject mod = Loader.mod();
		return mod.get("name").getAsString() + " " + mod.get("version").getAsString() + " (" + mod.get("id").getAsString() + ")";
	}

	@Override
	protected void init() {
		// This stub shows only the loaded mod, with one Options button that opens its config
		// screen; Mod Menu lists every installed mod with search and per-mod config.
		addRenderableWidget(Button.builder(Component.literal("Options"),
				b -> minecraft.gui.setScreen(Loader.modMenuConfigScreen(this))).bounds(width / 2 - 100, height - 52, 200, 20).build());
		addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
				.bounds(width / 2 - 100, height - 28, 200, 20).build());
	}

	@Override
	public void onClose() {
		minecraft.gui.setScreen(parent);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(0, 0, width, height, 0xFF202020);
		graphics.text(font, title, (width - font.width(title)) / 2, 8, 0xFFFFFFFF, true);
		graphics.text(font, modLine(), 20, 30, 0xFFFFFFFF, false);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}
}
