/*
 * Buys Daeminion once for the whole class on the skills screen, then casts it from the console to
 * check the ally skeleton it brings. Both tests share the one game started by ConsoleTest, so each
 * begins with a rejoin. Entity listings are read as text: count tallies the lines holding a
 * marker, and pos pulls the coordinates out of the first matching line.
 */
package dev.joe.spectralmagicka.daeminion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

/** Daeminion bought with XP and no upgrade: one ally skeleton at a time, for 200 ticks. */
class DaeminionTest extends ConsoleTest {
	static final String FIRE = "press key.spectral_magicka.fire";

	/**
	 * This runs after ConsoleTest has started the game. The 15-level row is reached by scrolling
	 * the list down, and a single cycle_prev then selects the ability the fire presses in the
	 * tests use.
	 */
	@BeforeAll
	static void buyDaeminion() {
		run("/op", "/xp 15", "press key.spectral_magicka.skills", "tick", "scroll -10", "click 15 lv Daeminion", "close",
				"tick 2", "press key.spectral_magicka.cycle_prev", "tick");
	}

	static long count(String out, String text) {
		return out.lines().filter(l -> l.contains(text)).count();
	}

	// x, y, z of the first entity line naming the type
	static double[] pos(String out, String type) {
		String l = out.lines().filter(s -> s.contains(type)).findFirst().orElseThrow();
		// The text between the first '(' and ')' is split on ", ", so "(0.50, 64.00, 1.40)" gives
		// three doubles. orElseThrow fails the test if no line names the type.
		String[] p = l.substring(l.indexOf('(') + 1, l.indexOf(')')).split(", ");
		return new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])};
	}

	@Test
	void boltOnTheGroundBringsASkeletonFor200TicksGlowingInTheLast80() {
		run("rejoin", "/tp 0 64 0 0 60", "particles", FIRE, "tick 2");
		String out = run("entities", "particles");
		assertEquals(1, count(out, "spectral_magicka:ally_skeleton #"), out);
		assertEquals(0, count(out, "ally_spider"), out);
		// Yaw 0 faces +z, so the ally lands ahead of the caster, more than half a block along z.
		assertTrue(out.contains("owner Player") && pos(out, "ally_skeleton")[2] > 0.5, out);
		assertTrue(out.contains("minecraft:dust(#00FF00,1.00) x16"), out);
		// The glow marks the last 80 of 200 ticks: 119 more ticks show none, and the very next
		// tick does.
		assertFalse(run("tick 119", "entities").contains("glowing"));
		assertTrue(run("tick", "entities").contains("glowing"));
		// the config's allyDespawnGlow turned off: the glow fades; on again: it is back
		run("mods", "click Options", "click Ally despawn glow: ON", "close", "close");
		assertFalse(run("tick 15", "entities").contains("glowing"));
		run("mods", "click Options", "click Ally despawn glow: OFF", "close", "close");
		assertTrue(run("tick", "entities").contains("glowing"));
		// The ally is still listed after 63 more ticks and is gone on the next, at the end of its
		// lifetime.
		assertEquals(1, count(run("tick 63", "entities"), "ally_skeleton"));
		out = run("tick", "entities");
		assertEquals(0, count(out, "ally_skeleton"), out);
	}

	@Test
	void boltOnAMobSummonsThereAndTheNextCastReplacesTheAlly() {
		// The skeleton 3 blocks ahead along +z takes the bolt, so the ally appears at the mob,
		// beyond z 102.
		run("rejoin", "/summon skeleton 100 64 103", "/tp 100 64 100 0 0", FIRE, "tick 3");
		String out = run("entities");
		assertEquals(1, count(out, "ally_skeleton"), out);
		assertTrue(pos(out, "ally_skeleton")[2] > 102, out);
		// At yaw 180 the second bolt lands behind the start. Still one ally is counted, now below
		// z 100, so the first ally was replaced.
		run("tick 30", "/tp 100 64 100 180 60", FIRE, "tick 3");
		out = run("entities");
		assertEquals(1, count(out, "ally_skeleton"), out);
		assertTrue(pos(out, "ally_skeleton")[2] < 100, out);
	}
}
