package dev.joe.spectralmagicka.casting;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;
import standin.Console;

/** Netherkinetic and Aegis, bought in the skills screen (a game of their own: the starters' cycle stays as it is). */
class BlinkAndWardTest extends ConsoleTest {
	static final String FIRE = "press key.spectral_magicka.fire";

	/**
	 * The 15 levels cover any one of these abilities; scrolls bring its row into view.
	 */
	static void buy(String ability, int scrolls) {
		run("/op", "/smcheat off", "/xp 15", "press key.spectral_magicka.skills", "tick");
		for (int i = 0; i < scrolls; i++) run("scroll -1");
		run("click " + ability, "tick", "close");
		for (int i = 0; i < 8 && !run("status").contains("selected ability: " + ability.toLowerCase()); i++) {
			run("press key.spectral_magicka.cycle_next", "tick");
		}
		// Rejoining refills mana and clears cooldowns before the test casts.
		run("rejoin");
	}

	@Test
	void netherkineticBlinksForwardStopsShortOfWallsAndDropsToTheFloor() {
		buy("Netherkinetic", 0);
		run("/tp 100.5 64 100.5 0 0", "particles");
		// Yaw 0 faces +z: the blink carries the player 4 blocks, from 100.5 to 104.5.
		CastingTest.has(run(FIRE, "tick", "status", "particles"), "at (100.50, 64.00, 104.50)", "[fire_resistance 1 (99 ticks)]",
				"flame x40", "small_flame x24");
		// The stone at head height stops the blink a block short; "tick 30" waits out the
		// cooldown.
		CastingTest.has(run("/setblock 100 65 106 stone", "tick 30", FIRE, "tick", "status"), "at (100.50, 64.00, 105.50)");
		CastingTest.has(run("/setblock 100 66 110 stone", "/tp 100.5 67 110.5 0 0", "tick 30", FIRE, "tick", "status"),
				"at (100.50, 64.00, 114.50)");
		// From 70 the fall stops 3 lower, at 67, not on the floor at 64.
		CastingTest.has(run("/setblock 100 69 120 stone", "/tp 100.5 70 120.5 0 0", "tick 30", FIRE, "tick", "status"),
				"at (100.50, 67.00, 124.50)");
		// Nether Surge
		CastingTest.has(run("/smcheat on", "/tp 100.5 64 130.5 0 0", "tick 30", "particles", FIRE, "tick", "status", "particles"),
				"at (100.50, 64.00, 136.50)", "(119 ticks)", "soul_fire_flame x36");
	}

	@Test
	void aegisWardTakesNoDamageWhileItLastsAndSyncsToTheClient() {
		buy("Aegis", 2);
		String frame = "frame " + gameDir.resolve("ward.png");
		// Aegis takes 90 % of the 100 maximum: 100 - 90 = 10.
		CastingTest.has(run(FIRE, "tick", "status", "tick", frame), "client mana: 10.0 / 100.0", "cooldowns: aegis 120", "aegis_shell");
		CastingTest.has(run("particles", "/damage 5", "status", "particles"), "health 20.0 / 20.0", "dust(#FFFFFF,1.50) x4");
		// a client that joins again has no ward until the server's next sync, at most 20 ticks later
		assertFalse(run("rejoin", frame).contains("aegis_shell"));
		CastingTest.has(run("tick 20", frame), "aegis_shell");
		// 60 ticks after the cast the ward is still drawn; the next tick breaks it.
		CastingTest.has(run("tick 38", frame), "aegis_shell");
		String end = run("sounds", "tick", frame, "sounds");
		CastingTest.has(end, "glass.break");
		assertFalse(end.contains("aegis_shell"), end);
		CastingTest.has(run("/damage 5", "status"), "health 15.0 / 20.0");
		// Lasting Ward (and Mana Well: 126 of 140)
		run("/smcheat on", "rejoin", "tick 90");
		CastingTest.has(run(FIRE, "tick", "status", "tick 99", frame), "client mana: 1.", "cooldowns: aegis 160", "aegis_shell");
		// The ward is drawn for 100 ticks after the cast and gone on the 101st.
		assertFalse(run("tick", frame).contains("aegis_shell"));
		// a world opened again in the same game has no ward left from the one closed, whose server ticks ran further
		CastingTest.has(run("tick 320", FIRE, "tick", "status", "quit"), "cooldowns: aegis 160");
		// This replaces the shared console, so anything run after this uses the new game.
		console = new Console(gameDir);
		CastingTest.has(run("/op", "/damage 5", "status"), "health 15.0 / 20.0");
	}
}
