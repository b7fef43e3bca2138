// Stand-in for Minecraft's GuiGraphicsExtractor: draws GUI rectangles, text and textures into a BufferedImage.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Draws with Java2D straight into a BufferedImage, unlike Minecraft, which queues GUI render
 * state, and records fills, plain texts and blits for a report. Text drops § formatting codes
 * before drawing. Textures load once from classpath assets and are cached, and a texture that is
 * not found is skipped. Sprites become plain bordered panels instead of atlas images.
 */
public class GuiGraphicsExtractor {
	private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();
	private final BufferedImage image;
	private final Graphics2D g;
	// what was drawn, for the frame report
	public int standinFills;
	public final List<String> standinTexts = new ArrayList<>();
	public final List<String> standinBlits = new ArrayList<>();

	public GuiGraphicsExtractor(BufferedImage image) {
		this.image = image;
		this.g = image.createGraphics();
	}

	public int guiWidth() {
		return image.getWidth();
	}

	public int guiHeight() {
		return image.getHeight();
	}

	public void fill(int x1, int y1, int x2, int y2, int argb) {
		standinFills++;
		g.setColor(new Color(argb, true));
		g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
		text(font, text.getString(), x, y, argb, shadow);
	}

	public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
		String plain = text.replaceAll("§.", "");
		standinTexts.add(plain);
		g.setFont(font.awt);
		if (shadow) {
			g.setColor(new Color((argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2), true));
			g.drawString(plain, x + 1, y + 8);
		}
		g.setColor(new Color(argb, true));
		g.drawString(plain, x, y + 7);
	}

	// draws the part (u, v, width, height) of a texture of texWidth x texHeight; skipped when the picture is missing
	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int texWidth, int texHeight) {
		BufferedImage tex = TEXTURES.computeIfAbsent(texture, GuiGraphicsExtractor::load);
		standinBlits.add(texture + (tex == null ? " (missing)" : ""));
		if (tex == null) return;
		double sx = tex.getWidth() / (double) texWidth, sy = tex.getHeight() / (double) texHeight;
		g.drawImage(tex, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
				(int) ((u + width) * sx), (int) ((v + height) * sy), null);
	}

	// a sprite is drawn as a plain bordered panel
	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		standinBlits.add(sprite + " (panel)");
		fill(x, y, x + width, y + height, 0xFF101018);
		fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xF0303040);
	}

	private static BufferedImage load(Identifier id) {
		String path = "assets/" + id.getNamespace() + "/" + id.getPath();
		try (InputStream in = GuiGraphicsExtractor.class.getClassLoader().getResourceAsStream(path)) {
			return in == null ? null : ImageIO.read(in);
		} catch (Exception e) {
			return null;
		}
	}
}
