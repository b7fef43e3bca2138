/*
 * Buys rows on the skills screen with levels from /xp, checking the level cost, the action-bar
 * text and the row turning green. Then it checks that rejoining refills mana and clears cooldowns
 * on client and server alike. The second test fires whatever the first left selected, the
 * pyrokinetic starter.
 */
package dev.joe.spectralmagicka.progression;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

class BuyAndJoinTest extends ConsoleTest {
	@Test
	void buysAnAbilityAndAnUpgradeOnTheSkillsScreen() {
		run("/op", "/xp 30", "press key.spectral_magicka.skills", "tick");
		String s = run("click 1 lv Netherkinetic", "tick 2", "status", "screen");
		assertTrue(s.contains("experience level 29\n") && s.contains("action bar:\n  Unlocked Netherkinetic (−1 levels)")
				&& s.contains("[Netherkinetic] inactive (green)"), s);
		// Three scrolls bring Greater Pyre's row into view; 29 − 8 leaves level 21.
		s = run("scroll -1", "scroll -1", "scroll -1", "click 8 lv Greater Pyre", "tick 2", "status", "screen");
		assertTrue(s.contains("experience level 21\n") && s.contains("Unlocked Greater Pyre fireball (−8 levels)")
				&& s.endsWith("[Greater Pyre] inactive (green)\n  [?] active\n  [Opt] active\n  [Done] active\n"), s);
		run("click Done");
	}

	@Test
	void joiningRefillsManaAndClearsCooldownsOnBothSides() {
		// Two ticks after the press, the 30-tick cooldown reads 29.
		assertTrue(run("press key.spectral_magicka.fire", "tick 2", "status").contains("cooldowns: pyrokinetic 29"));
		String s = run("rejoin", "status");
		assertTrue(s.contains("client mana: 100.0 / 100.0\ncooldowns: none"), s);
		// the server casts again at once: no "Cooldown…" back
		s = run("press key.spectral_magicka.fire", "tick 2", "status");
		assertTrue(s.contains("cooldowns: pyrokinetic 29") && s.endsWith("action bar: none\n"), s);
	}
}
