/*
 * Starts a game in a new temporary directory while catching standard error, then checks the
 * startup log lines, the config defaults written to disk and the four default key bindings. Unlike
 * the ConsoleTest subclasses, it builds its own Console inside the test, so the log of the start
 * itself can be caught. It ends by casting from the console and checking that a rendered frame
 * names the ward dome's render type.
 */
package dev.joe.spectralmagicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class StartTest {
	@Test
	void startsWithTheModLoadedAndItsMixinsApplied(@TempDir Path dir) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is swapped only around the constructor. The finally block puts the real
		// stream back even if startup throws, so the assertion messages print normally.
		System.setErr(new PrintStream(log, true));
		Console console;
		try {
			console = new Console(dir);
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains(
				"Warlock Magic common ready — 7 abilities + mana + warlock unlocks (devUnlockAll=false)"), log.toString());
		assertTrue(log.toString().contains("Warlock Magic client ready (1.0.1)"), log.toString());
		String config = Files.readString(dir.resolve("config/spectral_magicka.properties"));
		assertTrue(config.contains("devUnlockAll=false") && config.contains("hudAnchor=mid"), config);
		String keys = console.run("keys");
		// Exactly four lines of the key listing start with the mod's key prefix, one for each
		// binding.
		assertEquals(4, keys.lines().filter(l -> l.startsWith("key.spectral_magicka.")).count(), keys);
		// the default keys are R, G, H and K
		assertTrue(keys.contains("fire (key 82,") && keys.contains("cycle_next (key 71,")
				&& keys.contains("cycle_prev (key 72,") && keys.contains("skills (key 75,"), keys);

		// The ward dome's render type is built through the mixin accessor and invoker.
		console.run("/op");
		console.run("/smcheat on");
		console.run("press key.spectral_magicka.cycle_prev");
		console.run("tick 100");
		console.run("press key.spectral_magicka.fire");
		console.run("tick 3");
		String frame = console.run("frame " + dir.resolve("frame.png"));
		// The frame listing names the render types drawn, so the dome's id shows the shell was
		// drawn three ticks after the fire press.
		assertTrue(frame.contains("spectral_magicka:aegis_shell"), frame);
	}
}
