/*
 * Checks Daeminion with every upgrade unlocked by the cheat. Each cast brings an ally skeleton and
 * an ally spider for 500 ticks, keeping at most three of each kind. summon rejoins, teleports to a
 * column, fires at the ground and returns the entity and particle listing. count and pos come from
 * DaeminionTest, and dist measures horizontal distance. The tests share one game, so each starts
 * with a fresh join; the fight test works at x 200, away from the others.
 */
package dev.joe.spectralmagicka.daeminion;

import static dev.joe.spectralmagicka.daeminion.DaeminionTest.FIRE;
import static dev.joe.spectralmagicka.daeminion.DaeminionTest.count;
import static dev.joe.spectralmagicka.daeminion.DaeminionTest.pos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

/** Daeminion with every upgrade (/smcheat on): Spider Ally, Daemon Pack, Duration +15s. */
class DaemonPackTest extends ConsoleTest {
	@BeforeAll
	static void unlockAll() {
		// Each press is followed by a tick, so the client handles the key; two presses back reach
		// the ability these tests fire.
		run("/op", "/smcheat on", "press key.spectral_magicka.cycle_prev", "tick", "press key.spectral_magicka.cycle_prev", "tick");
	}

	// a fresh join at (x, 64, 0) casting at the ground, facing +z: the skeleton lands about 0.9 blocks ahead, the spider 0.9 beyond
	static String summon(int x) {
		run("rejoin", "/tp " + x + " 64 0 0 60", "particles", FIRE, "tick 2");
		return run("entities", "particles");
	}

	static double dist(double[] p, double x, double z) {
		// Ignores y: from (0.6, 64, -17.0) to (0, -17.5) it gives hypot(0.6, 0.5) ≈ 0.78.
		return Math.hypot(p[0] - x, p[2] - z);
	}

	@Test
	void skeletonAndSpiderComeFor500Ticks() {
		String out = summon(0);
		assertEquals(2, count(out, "owner Player"), out);
		// The 0.01 tolerance covers the rounding of the two-decimal coordinates in the listing.
		assertEquals(0.9, pos(out, "ally_spider")[2] - pos(out, "ally_skeleton")[2], 0.01, out);
		assertTrue(out.contains("minecraft:dust(#00FF00,1.00) x30"), out);
		// Both allies are still there 2 + 499 ticks after the cast and leave on the next tick.
		assertEquals(2, count(run("tick 499", "entities"), "owner Player"));
		out = run("tick", "entities");
		assertEquals(0, count(out, "owner Player"), out);
	}

	@Test
	void packKeepsThreeOfEachKindTheOldestGoing() {
		String first = summon(0);
		// Turning 90 degrees before each cast sends every bolt to a different spot. Three casts
		// make three of each kind.
		run("tick 30", "/tp 0 64 0 90 60", FIRE, "tick 30", "/tp 0 64 0 180 60", FIRE, "tick 30");
		String out = run("entities");
		assertEquals(3, count(out, "ally_skeleton"), out);
		assertEquals(3, count(out, "ally_spider"), out);
		// A fourth cast keeps the count at three per kind.
		run("/tp 0 64 0 270 60", "tick 100", FIRE, "tick 3");
		out = run("entities");
		assertEquals(3, count(out, "ally_skeleton"), out);
		assertEquals(3, count(out, "ally_spider"), out);
		for (String l : first.lines().filter(l -> l.contains("ally_")).toList()) {
			// The cut after " at " keeps the type and entity number, so none of the first cast's
			// allies may still be listed.
			assertFalse(out.contains(l.substring(0, l.indexOf(" at ") + 4)), out);
		}
	}

	@Test
	void alliesFightMobsButNotAnimalsPlayersOrEachOther() {
		summon(200);
		run("/summon wolf 202 64 2");
		String before = run("entities");
		run("tick 60");
		// With a wolf two blocks away, sixty ticks leave the whole listing unchanged: no ally
		// moved, hurt or was hurt.
		assertEquals(before, run("entities"));
		run("/summon skeleton 200 64 7", "tick 60");
		String out = run("entities");
		// The hostile skeleton must have lost health; a missing line reads "dead", which also
		// passes.
		assertFalse(out.lines().filter(l -> l.startsWith("minecraft:skeleton")).findFirst().orElse("dead").contains("20.0/20.0"), out);
	}

	@Test
	void alliesAreBroughtBackToTheOwnerAndGoWhenTheOwnerLeaves() {
		summon(0);
		// After one tick the skeleton is back within 1.1 blocks of the owner, 17.5 away, while the
		// spider still stays beyond z 1.
		String out = run("/tp 0 64 -17.5", "tick", "entities");
		assertTrue(dist(pos(out, "ally_skeleton"), 0, -17.5) < 1.1, out);
		assertTrue(pos(out, "ally_spider")[2] > 1, out);
		out = run("/tp 0 64 -30", "tick", "entities");
		assertTrue(dist(pos(out, "ally_spider"), 0, -30) < 1.1, out);
		// The rejoin counts as the owner leaving: after a reload and five ticks, no ally line is
		// left.
		out = run("rejoin", "entities", "reload", "tick 5", "entities");
		assertEquals(0, count(out, "ally_"), out);
	}

	@Test
	void reloadKeepsOwnerAndRemainingLifetime() {
		summon(0);
		// The remaining 200 ticks survive the reload: both allies are still there after 199 more
		// ticks and gone on the next.
		run("tick 300", "reload");
		String out = run("entities");
		assertEquals(2, count(out, "owner Player"), out);
		assertEquals(2, count(run("tick 199", "entities"), "owner Player"));
		out = run("tick", "entities");
		assertEquals(0, count(out, "owner Player"), out);
	}
}
