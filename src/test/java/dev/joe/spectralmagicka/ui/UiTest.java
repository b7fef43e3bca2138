/*
 * Checks the options screen, the skills screen's links and the first-join tip, reading screen text
 * and the saved properties file. clicked asserts that the screen shows the new state and that the
 * file already holds the new value after that single click, without closing the screen.
 */
package dev.joe.spectralmagicka.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

class UiTest extends ConsoleTest {
	static String config() throws IOException {
		return Files.readString(gameDir.resolve("config/spectral_magicka.properties"));
	}

	static void clicked(String label, String shown, String saved) throws IOException {
		String out = run("click " + label);
		assertTrue(out.contains(shown) && config().contains(saved), out);
	}

	@Test
	void modMenuOptionsSaveEachChangeAtOnce() throws IOException {
		// On first open the Mid anchor carries the ● marker.
		assertTrue(run("mods", "click Options").contains("screen: Warlock Magic Options\n  [● Mid]"));
		// The marker moves to the clicked anchor, and the next line moves it back, so the run ends
		// on the default.
		clicked("Bot R", "[Mid] active\n  [● Bot R]", "hudAnchor=bottom_right");
		clicked("Mid", "[● Mid] active\n  [Bot R]", "hudAnchor=mid");
		// Each option toggles in place, so two clicks return it to its starting value in both the
		// screen and the file.
		clicked("Ally", "[Ally despawn glow: OFF]", "allyDespawnGlow=false");
		clicked("Ally", "[Ally despawn glow: ON]", "allyDespawnGlow=true");
		clicked("Always", "[Always show strip: ON]", "alwaysShowSpellStrip=true");
		clicked("Always", "[Always show strip: OFF]", "alwaysShowSpellStrip=false");
		assertTrue(run("click Done", "close").contains("screen: Mods"));
	}

	@Test
	void skillsScreenOpensOptionsAndTips() {
		run("press key.spectral_magicka.skills", "tick");
		assertTrue(run("click Opt").contains("screen: Warlock Magic Options"));
		assertTrue(run("click Done").contains("screen: Warlock Skills"));
		// The tips screen must appear both as the current screen and in the frame dump, with its
		// key help text.
		String out = run("click ?", "frame " + gameDir.resolve("tips.png"));
		assertTrue(out.contains("screen: Warlock Tips") && out.contains("screen Warlock Tips")
				&& out.contains("R · cast selected ability, G / H · cycle unlocked spells")
				&& out.contains("(op/cheats). Rebind: Controls → Spectral."), out);
		assertTrue(run("click Got it", "close").contains("screen: Warlock Skills"));
	}

	@Test
	void firstJoinTipOnceAndStripOnEveryJoin() throws IOException {
		// The tip appears on the first join of a fresh game directory and is recorded as seen in
		// the file at once.
		assertTrue(run("status").contains(
				"§dWarlock Magic§r · §7R cast · G/H cycle · K skills (XP unlocks). Tips: K → ?"));
		assertTrue(config().contains("tipsSeen=true"));
		assertTrue(run("tick 41", "frame " + gameDir.resolve("f.png")).contains("fills 0,"));
		// After a rejoin there is no tip, and the dump right after joining has no "fills 0," line,
		// unlike the one taken 41 ticks after the first join.
		String out = run("rejoin", "status", "frame " + gameDir.resolve("f.png"));
		assertFalse(out.contains("Tips: K") || out.contains("fills 0,"), out);
	}
}
