/*
 * Buys Quanduit with a raw payload and checks that the owned rows survive a rejoin, a death and a
 * whole new start of the game in a separate JVM on the same directory. After quit, the saved
 * attachment file must hold the unlock mask.
 */
package dev.joe.spectralmagicka.progression;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dev.joe.spectralmagicka.ConsoleTest;
import dev.joe.spectralmagicka.network.BuyUnlockC2SPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

class KeepUnlocksTest extends ConsoleTest {
	/**
	 * Opens the screen, lets a tick pass, prints the screen and closes it. The lines go to run
	 * here, or to the child process as its input.
	 */
	private static final String[] SKILLS = {"press key.spectral_magicka.skills", "tick", "screen", "close"};
	private static final String OWNED = "[Pyrokinetic] inactive (green)\n  [Shadowfrost] inactive (green)\n"
			+ "  [1 lv Netherkinetic] inactive (gold)\n  [Quanduit] inactive (green)";

	@Test
	void keepsWhatWasBoughtThroughRejoinDeathAndANewStart() throws Exception {
		// a new player has the two starters only
		assertTrue(run(SKILLS).contains("[Shadowfrost] inactive (green)\n  [1 lv Netherkinetic] inactive (gold)\n"
				+ "  [5 lv Quanduit] inactive (gold)"));
		run("/op", "/xp 5");
		// Five levels exactly meet Quanduit's 5-level price.
		ClientPlayNetworking.send(new BuyUnlockC2SPayload("quanduit"));
		run("tick 2", "rejoin");
		assertTrue(run(SKILLS).contains(OWNED));
		assertTrue(run("/kill").contains("Player died and respawned"));
		assertTrue(run(SKILLS).contains(OWNED));
		run("quit");
		try (var files = Files.list(gameDir.resolve("attachments"))) {
			// 11 is binary 1011: three bits set, matching the three owned rows.
			assertTrue(Files.readString(files.findFirst().orElseThrow()).contains("\"unlocked_mask\": 11"));
		}
		// a new start on the same game directory, in a JVM of its own
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.system.class.loader=standin.MixinClassLoader", "-cp", System.getProperty("java.class.path"),
				"standin.Console", gameDir.toString()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try (Writer in = game.outputWriter()) {
			// Closing the writer ends the child's input; its output is then read to the end.
			in.write(String.join("\n", SKILLS));
		}
		String out = new String(game.getInputStream().readAllBytes());
		assertTrue(out.contains(OWNED), out);
	}
}
