package dev.joe.spectralmagicka;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Starts the game as the console does, in a new game directory; each test class runs in a JVM of its own. */
public abstract class ConsoleTest {
	/**
	 * Static, so every test in the class shares one game and one directory; a test sees whatever
	 * the earlier ones left behind.
	 */
	@TempDir
	protected static Path gameDir;
	protected static Console console;

	@BeforeAll
	static void startGame() {
		console = new Console(gameDir);
	}

	/** Runs console lines, as a player types them, and returns what they printed. */
	protected static String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			// Each output ends with a newline, so assertions can match text that spans several
			// lines.
			out.append(console.run(line)).append('\n');
		}
		return out.toString();
	}
}
