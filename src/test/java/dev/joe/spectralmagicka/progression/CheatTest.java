/*
 * Toggles /smcheat and switches to Creative, each time checking both the client's skills screen
 * and the server's answer to a raw Netherkinetic cast payload. The config file follows the cheat
 * flag, while Creative unlocks everything and leaves the flag false.
 */
package dev.joe.spectralmagicka.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;
import dev.joe.spectralmagicka.network.FireBoltC2SPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

class CheatTest extends ConsoleTest {
	@Test
	void smcheatAndCreativeUnlockEverythingOnBothSides() throws Exception {
		// Before /op the command cannot be used, so the game prints its unknown-command line.
		assertEquals("Unknown or incomplete command\n", run("/smcheat"));
		run("/op");
		// With no argument, /smcheat flips the flag and prints its new state.
		assertEquals("Warlock Magic unlock-all: ON\n", run("/smcheat"));
		assertUnlocked(true, "devUnlockAll=true");
		assertEquals("Warlock Magic unlock-all: OFF\n", run("/smcheat"));
		assertUnlocked(false, "devUnlockAll=false");
		assertEquals("Warlock Magic unlock-all: ON\nWarlock Magic unlock-all: OFF\n", run("/smcheat on", "/smcheat off"));
		run("/gamemode creative");
		assertUnlocked(true, "devUnlockAll=false");
	}

	// the client's skills screen and the server's check of a cast
	private static void assertUnlocked(boolean all, String config) throws Exception {
		assertTrue(Files.readString(gameDir.resolve("config/spectral_magicka.properties")).contains(config));
		String s = run("press key.spectral_magicka.skills", "tick", "screen", "close");
		assertEquals(all, s.contains("[Sciakinetic] inactive (green)"), s);
		// The payload skips the client's checks, so the server alone decides: either the cast
		// gives fire resistance, or the locked message appears.
		ClientPlayNetworking.send(new FireBoltC2SPayload("netherkinetic"));
		s = run("tick 2", "status", "tick 30");
		assertEquals(all, s.contains("effects: [fire_resistance 1 (118 ticks)]"), s);
		assertEquals(!all, s.contains("Ability locked — open Skills (K) to unlock"), s);
	}
}
