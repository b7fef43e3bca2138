/*
 * Sends buy requests from the client and checks how the server answers each unlock id, reading the
 * reply and the remaining XP level from the status text. The player starts at 0 levels, so the
 * first refusals need no XP. After /xp 181, each purchase takes its cost off a running total.
 * Prerequisite refusals come before the prerequisite is bought and are checked again once it is.
 */
package dev.joe.spectralmagicka.progression;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;
import dev.joe.spectralmagicka.network.BuyUnlockC2SPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** The server's rules, for any id a client sends. */
class UnlockRulesTest extends ConsoleTest {
	@Test
	void costsPrerequisitesAndRefusals() {
		buy("bogus", "Unknown unlock", 0);
		buy("shadowfrost", "Shadowfrost already unlocked", 0);
		buy("netherkinetic", "Need 1 XP levels (have 0)", 0);
		run("/op", "/xp 181");
		buy("lasting_ward", "Unlock Aegis first", 181);
		buy("daeminion_pack", "Unlock Daeminion first", 181);
		// The thirteen costs add up to 119, so the loop ends at 181 - 119 = 62 levels, which is
		// the figure checked on the next line.
		int left = 181;
		for (String idCost : ("netherkinetic 1,quanduit 5,sciakinetic 10,daeminion 15,aegis 12,greater_pyre 8,deep_freeze 8,"
				+ "glacial_nova 10,void_rift 12,nether_surge 6,mana_well 12,arcane_flow 10,lasting_ward 10").split(",")) {
			int cost = Integer.parseInt(idCost.split(" ")[1]);
			// `left -= cost` both updates the total and yields the expected level; for example,
			// netherkinetic gives 181 - 1 = 180.
			buy(idCost.split(" ")[0], "(−" + cost + " levels)", left -= cost);
		}
		buy("daeminion_pack", "Unlock Spider Ally first", 62);
		buy("daeminion_spider", "Unlocked Daeminion Spider ally (−18 levels)", 44);
		buy("daeminion_pack", "(−25 levels)", 19);
		buy("daeminion_duration", "Need 20 XP levels (have 19)", 19);
		run("/xp 1");
		buy("daeminion_duration", "Unlocked Daeminion Duration +15s (−20 levels)", 0);
		buy("daeminion_pack", "Daemon Pack already unlocked", 0);
	}

	/**
	 * Waits two ticks so the server can handle the payload and the status can reflect its reply.
	 * The trailing "\n" makes "experience level 1" fail to match a status that reads "experience
	 * level 19".
	 */
	private static void buy(String id, String answer, int levels) {
		ClientPlayNetworking.send(new BuyUnlockC2SPayload(id));
		String s = run("tick 2", "status");
		assertTrue(s.contains(answer) && s.contains("experience level " + levels + "\n"), id + ": " + s);
	}
}
