/*
 * Writes a properties file into a fresh temporary game directory before a Console starts there,
 * then checks that each saved option took effect. The first-join tip stays out of chat, the strip
 * shows "Pyrokinetic", Bot R is the marked anchor, the glow reads OFF and the strip reads ON.
 */
package dev.joe.spectralmagicka.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

// starts its own game, as StartTest does: the options were saved by an earlier start
class ConfigReadBackTest {
	@Test
	void optionsAreReadBackAtStart(@TempDir Path dir) throws IOException {
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/spectral_magicka.properties"),
				"hudAnchor=bottom_right\nallyDespawnGlow=false\ntipsSeen=true\nalwaysShowSpellStrip=true\n");
		Console console = new Console(dir);
		String out = "";
		// The outputs of the five commands are joined, so a single contains check covers the
		// status, frame dump and options screen together.
		for (String line : new String[] {"status", "tick 60", "frame " + dir.resolve("f.png"), "mods", "click Options"}) {
			out += console.run(line) + "\n";
		}
		assertTrue(out.contains("chat: none") && out.contains("texts [Pyrokinetic]") && out.contains("[● Bot R]")
				&& out.contains("[Ally despawn glow: OFF]") && out.contains("[Always show strip: ON]"), out);
	}
}
