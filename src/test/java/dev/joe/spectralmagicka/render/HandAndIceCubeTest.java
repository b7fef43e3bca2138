/*
 * Checks the first-person arm and hand particles when a cast goes off or is refused, and the ice
 * cube drawn on a frozen mob, by reading the text dump that each frame command prints. start
 * rejoins for a fresh state, teleports so tests don't share ground, and cycles to the ability
 * wanted. arm keeps only the right_arm part lines, so the rest pose can be compared with later
 * frames.
 */
package dev.joe.spectralmagicka.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;

class HandAndIceCubeTest extends ConsoleTest {
	private static final String CUBE = "textures/entity/quanduit_ice.png]: 24 vertices";

	// rejoin (fresh mana, no cooldowns, no cast FX) at x, facing south, with the ability selected
	private static void start(boolean cheat, int x, String ability) {
		run("/op", "/smcheat " + (cheat ? "on" : "off"), "rejoin", "/tp " + x + ".5 64 0.5", "tick 8", "particles");
		// Cycles at most 7 times; if the ability never comes up, the loop simply stops and the
		// later assertions fail.
		for (int i = 0; i < 7 && !run("status").contains("selected ability: " + ability); i++) {
			run("press key.spectral_magicka.cycle_next", "tick");
		}
	}

	private static String frame() {
		return run("frame " + gameDir.resolve("f.png"));
	}

	private static List<String> arm() {
		return frame().lines().filter(l -> l.contains("part right_arm")).toList();
	}

	@Test
	void castFlicksAndTintsTheArmAndSparksAtTheHand() {
		start(false, 0, "pyrokinetic");
		List<String> rest = arm();
		run("press key.spectral_magicka.fire", "tick");
		List<String> cast = arm();
		// During a cast the arm is drawn as two parts: a moved base part and a tinted second part.
		assertEquals(2, cast.size(), cast.toString());
		assertNotEquals(rest.get(0), cast.get(0));
		assertTrue(cast.get(1).contains("tint argb(150,255,128,0)"), cast.toString());
		assertTrue(run("particles").contains("minecraft:dust(#FF8000,1.20) x3"));
		// Together with the tick after the press, this is 8 ticks, by which point the arm lines
		// match the rest pose again.
		run("tick 7");
		assertEquals(rest, arm());
	}

	@Test
	void refusedCastHasNoHandEffects() {
		start(false, 0, "pyrokinetic");
		List<String> rest = arm();
		// The first cast goes off. Eight ticks later the second press is refused, with the
		// cooldown shown in the status.
		run("press key.spectral_magicka.fire", "tick 8", "particles", "press key.spectral_magicka.fire", "tick");
		assertTrue(run("status").contains("Cooldown…"));
		assertEquals(rest, arm());
		// Only the part of the listing after the first "client:" is searched for the orange dust.
		assertFalse(run("particles").split("client:")[1].contains("dust(#FF8000"));
	}

	@Test
	void deepFreezeEncasesTheMobForFortyTicksFromTheHit() {
		start(true, 20, "shadowfrost");
		run("/summon skeleton 20.5 64 5.5", "press key.spectral_magicka.fire", "tick 5");
		assertTrue(run("entities").contains("effects [slowness 7"));
		String frame = frame();
		// Straight after the hit, the cube is drawn at alpha 150 and translated to the skeleton's
		// spot relative to the camera.
		assertTrue(frame.contains("argb(150,190,230,255) [entity_translucent spectral_magicka:" + CUBE + ", pose translate(-0.420, -1.740, 4.580)"), frame);
		// This makes 42 ticks after the press, and the cube is still drawn at alpha 15. It is gone
		// one tick later, so the name's forty ticks are counted from the hit, not from the key
		// press.
		run("tick 37");
		assertTrue(frame().contains("argb(15,190,230,255) [entity_translucent spectral_magicka:" + CUBE));
		run("tick");
		assertFalse(frame().contains(CUBE));
	}
}
