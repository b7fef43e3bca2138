// Stand-in for Minecraft's CommandBuildContext: handed to command registration; the mod does not use it.
package net.minecraft.commands;

/**
 * A final class here; Minecraft's CommandBuildContext is an interface.
 */
public final class CommandBuildContext {
}
