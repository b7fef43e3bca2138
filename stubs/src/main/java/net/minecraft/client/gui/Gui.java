// Stand-in for Minecraft's Gui: the open screen, and the chat and action-bar messages.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
	public static final int WIDTH = 427;
	public static final int HEIGHT = 240;

	public final Hud hud = new Hud();
	public final List<String> standinChat = new ArrayList<>();
	public final List<String> standinActionBar = new ArrayList<>();
	private final Minecraft minecraft;
	private Screen screen;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		KeyMappingHelper.STANDIN_KEYS.forEach(KeyMapping::standinRelease);
		if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
	}

	// Stand-in runtime: a system message for the chat, or the action bar when overlay.
	public void standinMessage(Component message, boolean overlay) {
		(overlay ? standinActionBar : standinChat).add(message.getString()); // with its colour codes
	}

	public class Hud {
		public void setOverlayMessage(Component message, boolean animate) {
			standinMessage(message, true);
		}

		public boolean isHidden() {
			return false;
		}
	}
}
