// Stand-in for Minecraft's ChatFormatting: the text colours the mod names, with their RGB.
package net.minecraft;

public enum ChatFormatting {
	GREEN(0x55FF55),
	RED(0xFF5555),
	GOLD(0xFFAA00),
	GRAY(0xAAAAAA),
	WHITE(0xFFFFFF);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	public int getColor() {
		return this.color;
	}
}
