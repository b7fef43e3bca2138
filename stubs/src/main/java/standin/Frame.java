// Stand-in runtime: the GUI part of the console's `frame` (HUD layers and the open screen into a PNG), then the 3D report.
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class Frame {
	private Frame() {}

	public static String draw(Path png) {
		BufferedImage image = new BufferedImage(Gui.WIDTH, Gui.HEIGHT, BufferedImage.TYPE_INT_ARGB);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
		graphics.fill(0, 0, Gui.WIDTH, Gui.HEIGHT, 0xFF6E8CA0); // the 3D world is not rasterised: a plain backdrop
		Screen screen = Minecraft.getInstance().gui.screen();
		int hud = 0;
		if (screen == null || screen.isInGameUi()) {
			DeltaTracker delta = new DeltaTracker() {};
			for (HudElement element : HudElementRegistry.STANDIN_ELEMENTS.values()) {
				element.extractRenderState(graphics, delta);
				hud++;
			}
		}
		if (screen != null) screen.extractRenderState(graphics, -1, -1, 0f);
		try {
			if (png.getParent() != null) Files.createDirectories(png.getParent());
			ImageIO.write(image, "png", png.toFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return "gui: " + png + " " + Gui.WIDTH + "x" + Gui.HEIGHT + ", hud layers " + hud
				+ ", screen " + (screen == null ? "none" : screen.getTitle().getString())
				+ "\n  fills " + (graphics.standinFills - 1) + ", texts " + graphics.standinTexts
				+ "\n  textures " + graphics.standinBlits
				+ "\n" + WorldFrame.render();
	}
}
