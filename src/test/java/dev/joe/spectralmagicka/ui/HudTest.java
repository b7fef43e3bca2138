/*
 * Checks the spell strip and mana bar pixels in saved frames for each HUD anchor chosen on the
 * options screen. setUp picks the anchor through the mod menu and rejoins with unlock-all on or
 * off. select cycles to an ability. frame asserts a line of the frame dump and loads the written
 * PNG, whose pixels px compares with the colour constants.
 */
package dev.joe.spectralmagicka.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

class HudTest extends ConsoleTest {
	static final String K = "press key.spectral_magicka.";
	/**
	 * These are plain RGB values, because px masks the alpha off every pixel read.
	 */
	static final int SKY = 0x6E8CA0, WHITE = 0xE8F4FF, FRAME = 0x2A2048, BORDER = 0x1A0A2E, RED = 0xE04060;

	// the HUD anchor from the options screen, unlock-all, a fresh join
	static void setUp(String anchor, String cheat) {
		run("mods", "click Options", "click " + anchor, "click Done", "click Done", "/op", "/smcheat " + cheat, "rejoin");
	}

	/**
	 * Unlike the loops in the other tests, this one has no limit and keeps cycling until the
	 * status names the ability.
	 */
	static void select(String ability) {
		while (!run("status").contains("selected ability: " + ability)) run(K + "cycle_next", "tick");
	}

	static BufferedImage frame(String expected) throws IOException {
		String out = run("frame " + gameDir.resolve("f.png"));
		// The dump text is checked before the image is read, so a frame missing the expected layer
		// fails with the dump as its message.
		assertTrue(out.contains(expected), out);
		return ImageIO.read(gameDir.resolve("f.png").toFile());
	}

	static int px(BufferedImage image, int x, int y) {
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	// the mana bar's corner border in two frames 5 ticks apart, one of each flash phase
	static List<Integer> borders() throws IOException {
		// The pixel at 311,217 sits on the mana bar's border next to the bottom-right slots. Two
		// frames 5 ticks apart land on different flash phases.
		int first = px(frame(""), 311, 217);
		run("tick 5");
		return List.of(first, px(frame(""), 311, 217));
	}

	@Test
	void midStripAboveTheFoodBarShowsManaAndCooldownThenFades() throws IOException {
		setUp("Mid", "on");
		select("pyrokinetic");
		// After 41 idle ticks the dump contains "fills 0,". After the cast it is absent at 2 + 38
		// = 40 ticks and back at 41.
		run("tick 41");
		frame("fills 0,");
		Matcher m = Pattern.compile("client mana: ([\\d.]+) / ([\\d.]+)\\s+cooldowns: pyrokinetic (\\d+)")
				.matcher(run(K + "fire", "tick 2", "status"));
		assertTrue(m.find());
		BufferedImage image = frame("hud layers 1");
		// strip x 223..304 (its right edge 91 right of the centre), y 186..194, 6 above the food bar's top (201)
		assertEquals(WHITE, px(image, 222, 190));
		assertEquals(FRAME, px(image, 304, 190));
		assertEquals(SKY, px(image, 305, 190));
		// The cooldown cover is 9 rows scaled by the remaining ticks over 30. For example, 28
		// ticks give round(8.4) = 8, so row 194 is white and row 193 is not.
		int cover = Math.round(9 * Integer.parseInt(m.group(3)) / 30f);
		assertEquals(WHITE, px(image, 227, 186 + cover));
		assertTrue(px(image, 227, 185 + cover) != WHITE);
		// The fill is 81 pixels scaled by mana over maximum. For example, 90 of 100 gives 73, so x
		// 293 in row 184 has the bar colour and x 296 does not.
		int filled = Math.round(81 * Float.parseFloat(m.group(1)) / Float.parseFloat(m.group(2)));
		assertEquals(0x2A1860, px(image, 223 + filled - 3, 184));
		assertTrue(px(image, 223 + filled, 184) != 0x2A1860);
		run("tick 38");
		assertTrue(!run("frame " + gameDir.resolve("f.png")).contains("fills 0,"));
		run("tick");
		frame("fills 0,");
	}

	@Test
	void bottomRightIconsWithNameAndLockedSlots() throws IOException {
		setUp("Bot R", "off");
		select("shadowfrost");
		BufferedImage image = frame("texts [Shadowfrost]");
		// 16-pixel slots from x 312, y 221, 3 pixels off the corner: pyrokinetic, shadowfrost (selected), locked ones
		assertEquals(FRAME, px(image, 320, 229));
		assertEquals(WHITE, px(image, 336, 229));
		// This compares packed RGB integers, so the locked slot passes only if its value is below
		// 0x2A2048.
		assertTrue(px(image, 368, 229) < FRAME);
		// 424,237 is the last drawn pixel of the strip, since the pixels to its right and below it
		// show sky.
		assertTrue(px(image, 424, 237) != SKY && px(image, 425, 237) == SKY && px(image, 424, 238) == SKY);
	}

	@Test
	void manaBarFlashesRedBelowTheCostOrAQuarter() throws IOException {
		setUp("Bot R", "on");
		select("pyrokinetic");
		// With full mana and pyrokinetic selected, both flash phases show the normal border.
		assertEquals(List.of(BORDER, BORDER), borders());
		// One step back in the cycle, the border alternates between normal and red.
		run(K + "cycle_prev", "tick");
		assertTrue(borders().containsAll(List.of(BORDER, RED)));
		run(K + "fire", "tick");
		assertEquals(List.of(RED, RED), borders());
		select("sciakinetic");
		// Two sciakinetic casts 31 ticks apart drain the mana before pyrokinetic is selected
		// again.
		run(K + "fire", "tick 31", K + "fire", "tick");
		select("pyrokinetic");
		assertTrue(run(K + "fire", "tick", "status").contains("client mana: 1")); // above the cost, below a quarter
		assertTrue(borders().containsAll(List.of(BORDER, RED)));
	}
}
