// Stand-in for Minecraft's CommandSourceStack: who runs a command (permission level) and where feedback goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
	private final int permissionLevel;
	private final Consumer<Component> feedback;

	public CommandSourceStack(int permissionLevel, Consumer<Component> feedback) {
		this.permissionLevel = permissionLevel;
		this.feedback = feedback;
	}

	public boolean hasPermission(int level) {
		return this.permissionLevel >= level;
	}

	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		this.feedback.accept(message.get());
	}
}
