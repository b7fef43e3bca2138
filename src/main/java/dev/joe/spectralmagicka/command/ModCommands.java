/*
 * Registers the /smcheat command for sources with gamemaster permission. With no argument it flips
 * the unlock-all setting in ModConfig, and the "on" and "off" arguments set it directly; every
 * path ends in set, which saves the value and reports it to the sender.
 */
package dev.joe.spectralmagicka.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.config.ModConfig;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class ModCommands {
    private ModCommands() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                registerCommands(dispatcher));
        SpectralMagicka.LOGGER.info("Registered /smcheat command");
    }

    private static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare literal runs toggle, and the on/off children call set with a fixed value.
        dispatcher.register(Commands.literal("smcheat")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ModCommands::toggle)
                .then(Commands.literal("on").executes(ctx -> set(ctx, true)))
                .then(Commands.literal("off").executes(ctx -> set(ctx, false))));
    }

    private static int toggle(CommandContext<CommandSourceStack> context) {
        return set(context, !ModConfig.devUnlockAll());
    }

    private static int set(CommandContext<CommandSourceStack> context, boolean enabled) {
        ModConfig.setDevUnlockAll(enabled);
        // Reads the setting back instead of reusing the argument, so the reply and the return
        // value show what ModConfig now holds.
        boolean on = ModConfig.devUnlockAll();
        context.getSource().sendSuccess(
                () -> Component.literal("Warlock Magic unlock-all: ")
                        .append(Component.literal(on ? "ON" : "OFF").withStyle(on ? ChatFormatting.GOLD : ChatFormatting.GRAY)),
                false);
        // Command result is 1 when the setting is now on and 0 when it is off.
        return on ? 1 : 0;
    }
}
