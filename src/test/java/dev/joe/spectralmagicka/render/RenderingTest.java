/*
 * Checks what each spell and ally draws, by looking for the texture, colour and vertex count of
 * geometry lines in the frame dump. start rejoins, sets the unlock-all cheat, places a stone block
 * at 0 65 5 for bolts to strike, and cycles to the ability. castAndFrame fires and dumps the frame
 * two ticks later. The counted lines, such as 8 vertices for the plain bolt and 160 for the pyre
 * blast, tell the drawn kinds apart.
 */
package dev.joe.spectralmagicka.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

class RenderingTest extends ConsoleTest {
	private static String frame() {
		return run("frame " + gameDir.resolve("f.png"));
	}

	// Fresh session, cheat on or off, the ability selected, a stone wall 4.5 blocks ahead.
	private static void start(String cheat, String ability) {
		run("rejoin", "/op", "/smcheat " + cheat, "/setblock 0 65 5 stone");
		// Gives up after 7 presses of cycle_next, leaving the assertions to fail if the ability is
		// never selected.
		for (int i = 0; i < 7 && !run("status").contains("selected ability: " + ability); i++) {
			run("press key.spectral_magicka.cycle_next", "tick");
		}
	}

	private static String castAndFrame() {
		run("press key.spectral_magicka.fire", "tick 2");
		return frame();
	}

	@Test
	void boltsAreDrawnByKind() {
		start("off", "pyrokinetic");
		String f = castAndFrame();
		assertTrue(f.contains("generic_0.png: 8") && f.contains("colours argb(240,255,245,200) [")
				&& f.contains("colours argb(175,255,200,60) ["), f);
		// Turning the cheat on and waiting 100 ticks clears the cooldown, so the same pyrokinetic
		// cast now draws the pyre blast texture and no generic bolt.
		run("/smcheat on", "tick 100");
		f = castAndFrame();
		assertTrue(f.contains("pyre_blast.png: 160") && !f.contains("generic_0"), f);
		start("on", "quanduit");
		f = castAndFrame();
		assertTrue(f.contains("spectral_magicka:textures/entity/quanduit_ice.png: 96"), f);
		start("on", "sciakinetic");
		f = castAndFrame();
		assertTrue(f.contains("geometry colours argb(200,30,30,30) [entity_translucent minecraft:textures/particle/generic_0.png]: 4 "), f);
	}

	@Test
	void alliesAreGreenWithTheirOwnEyes() {
		start("on", "daeminion");
		run("press key.spectral_magicka.fire", "tick 5");
		String f = frame();
		assertTrue(f.contains("skeleton#main tint argb(255,28,90,42) [entity_cutout_no_cull minecraft:textures/entity/skeleton/skeleton.png]: 144")
				&& f.contains("[eyes spectral_magicka:textures/entity/ally_skeleton_eyes.png]: 144"), f);
		assertTrue(f.contains("spider#main tint argb(255,16,153,58) [entity_cutout_no_cull minecraft:textures/entity/spider/spider.png]: 264")
				&& f.contains("eyes spectral_magicka:textures/entity/ally_spider_eyes.png: 264") && !f.contains("minecraft:textures/entity/spider_eyes"), f);
		run("rejoin");
	}

	@Test
	void aegisDomeIsDrawnOnlyWithAWard() {
		start("on", "aegis");
		// Before any cast, no aegis_shell geometry is drawn.
		assertFalse(frame().contains("aegis_shell"));
		run("tick 100");
		String f = castAndFrame();
		assertTrue(f.contains("custom AFTER_TERRAIN colours argb(160,185,230,255) [spectral_magicka:aegis_shell spectral_magicka:textures/entity/aegis_dome.png]: 960 "), f);
		// none once the ward has ended: BlinkAndWardTest
	}

	@Test
	void quanduitBurstLivesElevenTicksOrEighteenForANova() {
		start("off", "pyrokinetic");
		// With the cheat off, 50 XP buys Netherkinetic and then Quanduit through the skills
		// screen, because Quanduit comes after Netherkinetic in the buy order of UnlockRulesTest.
		run("/xp 50", "press key.spectral_magicka.skills", "tick", "click 1 lv Netherkinetic", "tick", "click 5 lv Quanduit",
				"tick", "close");
		// This relies on the purchases surviving the rejoin that start performs.
		start("off", "quanduit");
		// Frames are dumped only after a tick, so the counts of 10 and 17 fall one short of the
		// eleven and eighteen ticks named in the test.
		assertEquals(10, burstFrames());
		run("/smcheat on");
		assertEquals(17, burstFrames());
	}

	// Casts and counts the frames drawing the 640-vertex shell, ticking until it ends.
	private static int burstFrames() {
		// The 100 ticks clear any cooldown first. The 30-tick window is longer than the 18-tick
		// nova, so the count isn't cut short.
		run("tick 100", "press key.spectral_magicka.fire");
		int frames = 0;
		for (int i = 0; i < 30; i++) {
			run("tick");
			if (frame().contains("quanduit_ice.png: 640")) {
				frames++;
			}
		}
		return frames;
	}
}
