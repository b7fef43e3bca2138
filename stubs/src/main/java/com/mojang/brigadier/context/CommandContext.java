// Stand-in for Brigadier's CommandContext: only the source of the running command.
package com.mojang.brigadier.context;

public class CommandContext<S> {
	private final S source;

	public CommandContext(S source) {
		this.source = source;
	}

	public S getSource() {
		return this.source;
	}
}
