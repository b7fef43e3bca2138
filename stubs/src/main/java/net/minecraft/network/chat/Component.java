// Stand-in for Minecraft's Component: a piece of chat/GUI text.
package net.minecraft.network.chat;

public interface Component {
	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	// The text with its appended parts.
	String getString();

	Style getStyle();
}
