// Stand-in runtime: the console — starts the game with the mod, reads one command a line and prints what happened.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;

public final class Console {
	private static final Map<String, String> USAGE = Map.of(
			"tick", "tick [n]",
			"press", "press <key mapping name>",
			"click", "click <label>",
			"scroll", "scroll <dy>",
			"block", "block <x> <y> <z>",
			"frame", "frame <file.png>");
	private static final String VERBS = "tick [n], press <key>, keys, /<command>, screen, click <label>, scroll <dy>, close, mods,"
			+ " status, entities, block <x> <y> <z>, particles, sounds, frame <file.png>, rejoin, reload, quit";

	private final Game game;
	private boolean stopped;

	public Console(Path gameDir) {
		game = Game.start(gameDir);
	}

	/** Runs one console line and returns what it printed. */
	public String run(String line) {
		line = line.strip();
		if (line.isEmpty() || line.startsWith("#")) {
			return "";
		}
		if (line.startsWith("/")) {
			return game.command(line.substring(1));
		}
		String[] w = line.split("\\s+");
		String usage = USAGE.get(w[0]);
		// each <...> in the usage is a required argument
		if (usage != null && w.length < usage.split("<").length) {
			return "usage: " + usage;
		}
		Minecraft mc = Minecraft.getInstance();
		try {
			return switch (w[0]) {
				case "tick" -> {
					int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
					game.tick(n);
					yield "ticked " + n;
				}
				case "press" -> mc.standinPress(w[1]);
				case "keys" -> mc.standinKeys();
				case "screen" -> mc.standinScreen();
				case "click" -> mc.standinClick(line.substring("click".length()).strip());
				case "scroll" -> mc.standinScroll(Double.parseDouble(w[1]));
				case "close" -> mc.standinClose();
				case "mods" -> mc.standinMods();
				case "status" -> join(game.status(), mc.standinStatus());
				case "entities" -> game.entities();
				case "block" -> game.block(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
				case "particles" -> game.particles();
				case "sounds" -> game.sounds();
				case "frame" -> Frame.draw(Path.of(w[1]));
				case "rejoin" -> {
					game.rejoin();
					yield "left and joined again";
				}
				case "reload" -> {
					game.reload();
					yield join("saved and reloaded the level's entities", game.entities());
				}
				case "quit" -> {
					game.quit();
					stopped = true;
					yield "stopped";
				}
				default -> "unknown command: " + w[0] + " (commands: " + VERBS + ")";
			};
		} catch (NumberFormatException e) {
			return "not a number: " + e.getMessage() + " (usage: " + usage + ")";
		}
	}

	private static String join(String a, String b) {
		return a.stripTrailing() + "\n" + b.stripTrailing();
	}

	/** args[0]: the game directory (default ./run). Commands come from standard input, one per line. */
	public static void main(String[] args) throws IOException {
		Console console = new Console(Path.of(args.length > 0 ? args[0] : "run"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!console.stopped && (line = in.readLine()) != null) {
			if (line.isBlank()) {
				continue;
			}
			System.out.println("> " + line.strip());
			try {
				String out = console.run(line);
				if (!out.isEmpty()) {
					System.out.println(out.stripTrailing());
				}
			} catch (RuntimeException e) {
				// a failing command does not end the game
				e.printStackTrace(System.out);
			}
			System.out.flush();
		}
		if (!console.stopped) {
			console.game.quit();
		}
	}
}
