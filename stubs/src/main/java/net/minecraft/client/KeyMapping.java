// Stand-in for Minecraft's KeyMapping: a named key whose presses queue up as clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private final int keyCode;
	private final Category category;
	private int clicks;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.keyCode = keyCode;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public boolean consumeClick() {
		if (clicks == 0) return false;
		clicks--;
		return true;
	}

	// Stand-in runtime: one press of the key.
	public void standinClick() {
		clicks++;
	}

	// Stand-in runtime: as Minecraft does when a screen opens or closes, clicks not taken by then are dropped.
	public void standinRelease() {
		clicks = 0;
	}

	@Override
	public String toString() {
		return name + " (key " + keyCode + ", " + category.id() + ")";
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
