package dev.joe.spectralmagicka.casting;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;
import dev.joe.spectralmagicka.network.FireBoltC2SPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * All tests share one game: each sets op and cheat itself and selects its ability.
 */
class CastingTest extends ConsoleTest {
	static final String NEXT = "press key.spectral_magicka.cycle_next", FIRE = "press key.spectral_magicka.fire";

	static void select(String id) {
		// At most 8 presses; if the ability is never reached, the test goes on with whatever is
		// selected.
		for (int i = 0; i < 8 && !run("status").contains("selected ability: " + id); i++) run(NEXT, "tick");
	}

	static void has(String out, String... parts) {
		for (String part : parts) assertTrue(out.contains(part), part + " not in:\n" + out);
	}

	// the cast a client that disagrees with its server would send: the server's own checks answer
	static String send(String ability) {
		// Sent past the client's own mana, cooldown and unlock checks, so the status shows the
		// server's answer.
		ClientPlayNetworking.send(new FireBoltC2SPayload(ability));
		return run("tick", "status");
	}

	@Test
	void cycleMovesOnlyAmongUnlockedAbilitiesAndFlashesTheName() {
		run("/op", "/smcheat off");
		select("pyrokinetic");
		has(run(NEXT, "tick", "status", "frame " + gameDir.resolve("cycle.png")), "selected ability: shadowfrost", "texts [Shadowfrost]");
		has(run(NEXT, "tick", "status"), "selected ability: pyrokinetic");
		has(run("press key.spectral_magicka.cycle_prev", "tick", "status"), "selected ability: shadowfrost");
		// a click the cycle does not take while a screen is open is dropped when the screen closes
		has(run("press key.spectral_magicka.skills", "tick", NEXT, "close", "tick", "status"), "selected ability: shadowfrost");
	}

	@Test
	void castSpendsManaOnBothSidesAndManaComesBack() {
		run("/op", "/smcheat off");
		select("pyrokinetic");
		run("rejoin", "sounds");
		// 100 - 15.
		has(run(FIRE, "tick", "status", "sounds"), "client mana: 85.0 / 100.0", "cooldowns: pyrokinetic 30", "entity.blaze.shoot x1");
		has(send("pyrokinetic"), "action bar:\n  Cooldown…");
		// 2.2 regenerated in 10 ticks.
		has(run("tick 10", "status"), "client mana: 87.2 / 100.0");
		// hurt recently: half the regeneration
		has(run("/damage 2", "tick 10", "status"), "client mana: 88.2 / 100.0");
		has(run("tick 200", "status"), "client mana: 100.0 / 100.0");
		// Mana Well (140) and Arcane Flow (1.5 times)
		has(run("/smcheat on", "tick 10", "status"), "client mana: 103.0 / 140.0");
	}

	@Test
	void refusalsOnTheClientAndOnTheServer() {
		run("/op", "/smcheat off");
		select("pyrokinetic");
		run("rejoin", "/gamemode spectator", "sounds");
		String spectator = run(FIRE, "tick", "status", "sounds");
		has(spectator, "client mana: 85.0 / 100.0");
		assertFalse(spectator.contains("phantom.flap"), spectator);
		run("/gamemode survival");
		// Aegis is not bought: the server refuses it even though the client sent it.
		has(send("aegis"), "Ability locked — open Skills (K) to unlock");

		run("/smcheat on");
		select("aegis");
		run("rejoin");
		// Aegis takes 126 (90 % of 140), more than the 100 a player joins with
		has(run(FIRE, "tick", "status"), "client mana: 100.3 / 140.0", "cooldowns: none");
		has(send("aegis"), "Not enough mana (126 needed)");
		// The second fire falls within the cooldown; 159 is the 160 cooldown one tick on.
		has(run("tick 90", FIRE, "tick", FIRE, "tick", "status"), "cooldowns: aegis 159", "action bar:\n  Cooldown…");
		// the server spent the same and keeps the same cooldown
		has(send("netherkinetic"), "Not enough mana (10 needed)");
		has(send("aegis"), "action bar:\n  Cooldown…");
		run("tick 100");
	}
}
