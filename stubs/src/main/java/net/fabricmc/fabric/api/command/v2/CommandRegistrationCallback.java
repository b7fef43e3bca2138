// Stand-in for Fabric API's CommandRegistrationCallback: mods add their commands to the server's dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * Calls each registered listener in registration order, passing the dispatcher, build context and
 * command selection unchanged.
 */
@FunctionalInterface
public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) -> {
		for (CommandRegistrationCallback listener : listeners) {
			listener.register(dispatcher, registryAccess, environment);
		}
	});

	void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess,
			Commands.CommandSelection environment);
}
