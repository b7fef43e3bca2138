// Stand-in for Minecraft's MutableComponent: literal text, a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text) {
		this.text = text;
	}

	public MutableComponent append(Component sibling) {
		this.siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(ChatFormatting format) {
		// Replaces the whole style here; Minecraft merges the format into the current style.
		return withStyle(new Style(format));
	}

	public MutableComponent withStyle(Style style) {
		this.style = style;
		return this;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(this.text);
		for (Component sibling : this.siblings) {
			out.append(sibling.getString());
		}
		return out.toString();
	}

	@Override
	public Style getStyle() {
		return this.style;
	}

	@Override
	public String toString() {
		return getString();
	}
}
