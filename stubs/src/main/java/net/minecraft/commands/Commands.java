// Stand-in for Minecraft's Commands: literal nodes, permission checks, and the server's dispatcher filled by Fabric's callback.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class Commands {
	public static final int LEVEL_GAMEMASTERS = 2;
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	// The server's commands: every CommandRegistrationCallback listener registers into the dispatcher.
	public Commands(CommandSelection selection) {
		// Only callback listeners fill this dispatcher, unlike Minecraft's constructor, which also
		// registers the vanilla commands.
		CommandRegistrationCallback.EVENT.invoker().register(this.dispatcher, new CommandBuildContext(), selection);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return this.dispatcher;
	}

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	public static Predicate<CommandSourceStack> hasPermission(int level) {
		return source -> source.hasPermission(level);
	}

	public enum CommandSelection {
		INTEGRATED
	}
}
