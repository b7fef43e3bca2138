// Stand-in for Minecraft's Screen: title, size, buttons; subclasses draw and react.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<Button> buttons = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	public List<Button> standinButtons() {
		return buttons;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init() {
	}

	protected void rebuildWidgets() {
		clearWidgets();
		init();
	}

	protected void clearWidgets() {
		buttons.clear();
	}

	/**
	 * Accepts only buttons here. Minecraft's Screen accepts any renderable widget.
	 */
	protected <T extends Button> T addRenderableWidget(T button) {
		buttons.add(button);
		return button;
	}

	public void tick() {
	}

	/**
	 * Always false here. Minecraft's Screen passes scrolling on to the child widget under the
	 * mouse.
	 */
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		return false;
	}

	public void onClose() {
		minecraft.gui.setScreen(null);
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (Button button : buttons) button.extractRenderState(graphics, font);
	}

	public boolean isPauseScreen() {
		return true;
	}

	public boolean isInGameUi() {
		return false;
	}
}
