// Stand-in for Minecraft's Style: a text colour, or none (null).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
	public static final Style EMPTY = new Style(null);
}
