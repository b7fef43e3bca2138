package dev.joe.spectralmagicka.bolt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

/** Bolts cast from the console at mobs and blocks; each test works far from the others' places. */
class BoltAbilitiesTest extends ConsoleTest {
	// selects the ability (cheat on or off), then shoots from the place and waits
	static void cast(boolean cheat, String ability, String tp, int ticks) {
		// Rejoining refills mana and clears cooldowns, so each cast starts fresh whatever came
		// before.
		run("/smcheat " + (cheat ? "on" : "off"), "rejoin");
		// There are 7 abilities, so this is at most one full cycle; if the ability is never
		// reached, whatever is selected fires.
		for (int i = 0; i < 7 && !run("status").contains("selected ability: " + ability); i++) {
			run("press key.spectral_magicka.cycle_next", "tick");
		}
		// Particles and sounds are read before firing, so later listings hold only this cast's.
		run("/tp " + tp, "particles", "sounds", "press key.spectral_magicka.fire", "tick " + ticks);
	}

	// summons a mob; returns its place as the entities list prints it
	static String mob(String type, double x, double y, double z) {
		run("/op", "/summon " + type + " " + x + " " + y + " " + z);
		// Locale.ROOT keeps the decimal point a '.', as the entities listing prints it.
		return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z);
	}

	static String line(String at) {
		// "gone" means no entity line at that place: the mob died or was removed.
		return run("entities").lines().filter(l -> l.contains(at)).findFirst().orElse("gone");
	}

	static void assertLine(String at, String... parts) {
		String l = line(at);
		for (String p : parts) {
			assertTrue(l.contains(p), l);
		}
	}

	@Test
	void pyrokineticBurnsAndBlastsTheMobAndBreaksSoftBlocks() {
		// shot straight up at the bottom of a spider hovering 0.2 aside: hit 2, blast 1.75 + (1 - 0.36), fire 1
		String over = mob("spider", 0.7, 68, 0.5);
		cast(false, "pyrokinetic", "0.5 64 0.5 0 -90", 4);
		// 16 - (2 + 1.75 + 0.64 + 1) = 10.61.
		assertLine(over, "health 10.6/16.0", "fire 38");
		String out = run("sounds", "particles");
		assertTrue(out.contains("item.firecharge.use x1") && out.contains("dust(#FFCC88,1.00)"), out);
		// stone (1.5) breaks into a drop, obsidian stays; in Creative there is no drop
		run("/setblock 0 65 5 stone", "/setblock 2 65 5 obsidian", "/setblock 4 65 5 stone");
		cast(false, "pyrokinetic", "0.5 64 0 0 0", 8);
		cast(false, "pyrokinetic", "2.5 64 0 0 0", 8);
		run("/gamemode creative");
		cast(false, "pyrokinetic", "4.5 64 0 0 0", 8);
		out = run("/gamemode survival", "block 0 65 5", "block 2 65 5", "block 4 65 5", "entities");
		assertTrue(out.contains("5: minecraft:air\nblock at 2 65 5: minecraft:obsidian\nblock at 4 65 5: minecraft:air"), out);
		// There is a drop only at x 0; the Creative break at x 4 left none.
		assertTrue(out.contains("minecraft:item #") && out.contains("(0.50, 65.00, 5.50)") && !out.contains("(4.50, 65.00"), out);
	}

	@Test
	void greaterPyreHurtsMoreAndItsFireGoesOutAfter100Ticks() {
		// straight down at the ground by a skeleton: blast 3 + (2.5 - 1.41) x 1.5
		String skeleton = mob("skeleton", 101.5, 64, 1.5);
		cast(true, "pyrokinetic", "100.5 65 0.5 0 90", 3);
		assertLine(skeleton, "health 15.4/20.0", "fire 100");
		assertEquals("block at 102 64 0: minecraft:fire\n", run("block 102 64 0"));
		// Still burning 102 ticks after the cast; the next tick puts it out.
		assertTrue(run("tick 99", "block 102 64 0").contains("fire"));
		assertTrue(run("tick", "block 102 64 0").contains("air"));
	}

	@Test
	void shadowfrostSlowsPutsOutFireAndLaysSnow() {
		String burning = mob("spider", 200, 64, 5);
		cast(false, "pyrokinetic", "200 64 0 0 10", 5);
		assertLine(burning, "fire 3");
		String spider = mob("spider", 202, 64, 5);
		// Fire, water and a snow layer beside the spider: the frost leaves air, ice and a thicker
		// layer.
		run("/setblock 203 64 6 fire", "/setblock 201 64 5 water", "/setblock 202 64 4 snow");
		cast(false, "shadowfrost", "202 64 0 0 10", 3);
		// 16 - 2.
		assertLine(spider, "health 14.0/16.0", "slowness 2 (80 ticks)");
		assertLine(burning, "fire 0");
		// without Deep Freeze no ice cube
		assertFalse(run("frame " + gameDir.resolve("f.png")).contains("quanduit_ice.png]: 24 vertices"));
		String out = run("block 203 64 6", "block 201 64 5", "block 202 64 4", "block 202 64 5", "block 203 64 5", "block 204 64 5");
		assertEquals("air ice snow[layers=3] snow[layers=1] snow[layers=1] air",
				out.replaceAll("block at .*?minecraft:", "").replace('\n', ' ').strip(), out);
	}

	@Test
	void deepFreezeLocksTheMobInAnIceCubeFor40Ticks() {
		String spider = mob("spider", 300, 64, 5);
		cast(true, "shadowfrost", "300 64 0 0 10", 3);
		// 16 - 3.
		assertLine(spider, "health 13.0/16.0", "frozen 180", "slowness 7 (40 ticks), mining_fatigue 3 (40 ticks)");
		// more snow: two blocks aside, where plain Shadowfrost lays none (the cube itself: HandAndIceCubeTest)
		assertEquals("block at 302 64 5: minecraft:snow[layers=1]\n", run("block 302 64 5"));
	}

	@Test
	void quanduitFreezesAround3BlocksAndSciakineticErases() {
		// The 15 levels pay exactly for Quanduit (5) and Sciakinetic (10).
		run("/op", "/smcheat off", "rejoin", "/xp 15", "press key.spectral_magicka.skills", "tick", "click 5 lv Quanduit",
				"click 10 lv Sciakinetic", "close", "tick 2");
		// straight down at the ground, the caster 1 above it: 3 + (3 - distance) x 0.75 at distances 1 and 2.24
		String near = mob("skeleton", 401.5, 64, 0.5), mid = mob("spider", 402.5, 64, 1.5), far = mob("spider", 400.5, 64, 4.5);
		cast(false, "quanduit", "400.5 65 0.5 0 90", 3);
		// 3 + 2 x 0.75 = 4.5, so 20 - 4.5 = 15.5; at 2.24: 3 + 0.76 x 0.75 ≈ 3.57, so 16 - 3.57 ≈
		// 12.4.
		assertLine(near, "health 15.5/20.0", "slowness 4 (100 ticks), mining_fatigue 2 (80 ticks)");
		assertLine(mid, "health 12.4/16.0", "slowness 4");
		// This spider is 4 from the landing point, outside the radius of 3.
		assertLine(far, "health 16.0/16.0 fire 0 frozen 0");
		assertFalse(line(far).contains("effects"));
		// The caster stands 1 above the blast and takes nothing.
		assertTrue(run("status").contains("health 20.0 / 20.0"));
		assertTrue(run("frame " + gameDir.resolve("f.png")).contains("quanduit_ice.png: "));
		// sciakinetic: the spider is erased, the iron golem takes 10
		String spider = mob("spider", 410, 64, 5), golem = mob("iron_golem", 412, 64, 5);
		cast(false, "sciakinetic", "410 64 0 0 10", 5);
		cast(false, "sciakinetic", "412 64 0 0 0", 5);
		assertEquals("gone", line(spider));
		assertLine(golem, "health 90.0/100.0");
	}

	@Test
	void glacialNovaAndVoidRiftReachFarther() {
		String hit = mob("skeleton", 501.5, 64, 0.5), near = mob("spider", 503.5, 64, 1.5), far = mob("spider", 504.5, 64, 3.5);
		cast(true, "quanduit", "500.5 65 0.5 0 90", 3);
		// 3 + (4.5 - distance) x 0.95, distances 1 and 3.16
		assertLine(hit, "health 13.7/20.0", "slowness 4 (140 ticks), mining_fatigue 2 (110 ticks)");
		assertLine(near, "health 11.7/16.0");
		// This spider is 5 away, beyond 4.5.
		assertLine(far, "health 16.0/16.0 fire 0 frozen 0");
		// Daeminion's allies take 10 from the rift around them, a spider within 2.75 is erased, one farther stays
		cast(true, "daeminion", "600 64 0 0 30", 10);
		String spider = mob("spider", 602, 64, 3), other = mob("spider", 604, 64, 5);
		String out = run("press key.spectral_magicka.cycle_prev", "tick", "/tp 600 64 0 0 15", "press key.spectral_magicka.fire", "tick 5", "entities");
		assertTrue(out.contains("ally_skeleton") && out.contains("health 10.0/20.0") && out.contains("health 6.0/16.0"), out);
		assertEquals("gone", line(spider));
		assertFalse(line(other).equals("gone"));
		// Allies with every upgrade last 500 ticks, so after 600 none are left.
		assertFalse(run("tick 600", "entities").contains("ally_"));
	}

	@Test
	void aBoltInFlightKeepsItsAbilityThroughAReload() {
		String spider = mob("spider", 700, 64, 8);
		cast(false, "shadowfrost", "700 64 0 0 5", 2);
		String bolt = line("ability_bolt"), out = run("reload");
		// The reloaded bolt is at the same place, though its line as a whole differs.
		assertTrue(out.contains(bolt.substring(bolt.indexOf(" at "))) && !out.contains(bolt), out);
		run("tick 6");
		// The same result as a Shadowfrost hit: the bolt's ability survived the reload.
		assertLine(spider, "health 14.0/16.0", "slowness 2");
	}
}
