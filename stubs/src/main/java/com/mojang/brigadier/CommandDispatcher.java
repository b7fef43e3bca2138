// Stand-in for Brigadier's CommandDispatcher: registered literal trees, and running a typed line through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public class CommandDispatcher<S> {
	// the registered commands are its children
	private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

	public void register(LiteralArgumentBuilder<S> command) {
		this.root.then(command);
	}

	// Runs "word word ..." (no leading slash); a word that is not a child the source may use, or a last node
	// without a command, is refused.
	public int execute(String input, S source) throws CommandSyntaxException {
		String[] words = input.trim().split("\\s+");
		LiteralArgumentBuilder<S> node = this.root;
		for (int i = 0; i < words.length && node != null; i++) {
			node = usable(node.children, words[i], source);
		}
		if (node == null || node.command == null) {
			throw new CommandSyntaxException("Unknown or incomplete command");
		}
		return node.command.run(new CommandContext<>(source));
	}

	private LiteralArgumentBuilder<S> usable(List<LiteralArgumentBuilder<S>> nodes, String word, S source) {
		for (LiteralArgumentBuilder<S> node : nodes) {
			if (node.literal.equals(word) && node.requirement.test(source)) {
				return node;
			}
		}
		return null;
	}
}
