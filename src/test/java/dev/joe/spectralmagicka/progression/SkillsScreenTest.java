/*
 * Opens the skills screen and checks its rows, colours and active states against the player's
 * levels. It also scrolls to the end of the list and back, and checks the ways the screen opens
 * and closes. Each row prints as "[label] active|inactive (colour)": green when owned, gold when
 * buyable for levels, red when another ability is needed first.
 */
package dev.joe.spectralmagicka.progression;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

class SkillsScreenTest extends ConsoleTest {
	@Test
	void opensShowsRowsScrollsAndLinks() {
		String s = run("press key.spectral_magicka.skills", "tick", "screen");
		assertTrue(s.contains("screen: Warlock Skills\n  [Pyrokinetic] inactive (green)\n  [Shadowfrost] inactive (green)\n"
				+ "  [1 lv Netherkinetic] inactive (gold)\n  [5 lv Quanduit] inactive (gold)\n  [10 lv Sciakinetic] inactive (gold)\n  [?] active"), s);
		assertTrue(run("frame " + gameDir.resolve("f.png")).contains("XP: 0"));
		// buyable rows are active only with enough levels
		s = run("/op", "/xp 5", "tick", "screen");
		// With 5 levels, the 1- and 5-level rows turn active while the 10-level row stays
		// inactive.
		assertTrue(s.contains("[1 lv Netherkinetic] active") && s.contains("[5 lv Quanduit] active")
				&& s.contains("[10 lv Sciakinetic] inactive"), s);
		// Thirteen single scrolls reach the bottom; one more prints "nothing to scroll".
		String[] down = new String[13];
		Arrays.fill(down, "scroll -1");
		s = run(down);
		assertTrue(s.contains("[8 lv Greater Pyre] inactive (gold)") && s.contains("[Need Netherkin.] inactive (red)")
				&& s.endsWith("[10 lv Arcane Flow] inactive (gold)\n  [Need Aegis] inactive (red)\n  [Need Daeminion] inactive (red)\n"
				+ "  [Need Spider Ally] inactive (red)\n  [Need Daeminion] inactive (red)\n  [?] active\n  [Opt] active\n  [Done] active\n"), s);
		assertTrue(run("scroll -1").startsWith("nothing to scroll"));
		// One scroll back up shows Mana Well as the first row.
		assertTrue(run("scroll 1").contains("scrolled\nscreen: Warlock Skills\n  [12 lv Mana Well]"));
		// K opens nothing over another screen ("?" and "Opt" themselves: UiTest)
		assertTrue(run("click ?", "press key.spectral_magicka.skills", "tick", "screen").endsWith("screen: Warlock Tips\n  [Got it] active\n"));
		run("close");
		// K again closes it, and so does "Done"
		assertTrue(run("press key.spectral_magicka.skills", "tick", "screen").endsWith("no screen open\n"));
		// Done closes it as well.
		assertTrue(run("press key.spectral_magicka.skills", "tick", "click Done").endsWith("no screen open\n"));
	}
}
