// Stand-in for Minecraft's GameType: the player's game mode.
package net.minecraft.world.level;

public enum GameType {
	SURVIVAL,
	CREATIVE,
	SPECTATOR;

	public boolean isCreative() {
		return this == CREATIVE;
	}
}
