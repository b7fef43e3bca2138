// Stand-in for Minecraft's ServerPlayer: the single-player profile on the server, its permission level and messages.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	private final String name;
	private int permissionLevel;

	public ServerPlayer(ServerLevel level, String name, UUID uuid) {
		super(level);
		this.name = name;
		setUUID(uuid);
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	public Component getName() {
		return Component.literal(name);
	}

	// 0 for a plain player, 4 once opped
	public int getPermissionLevel() {
		return permissionLevel;
	}

	public void setPermissionLevel(int level) {
		permissionLevel = level;
	}

	// delivered to the single-player client: its chat, or its action bar when overlay
	public void sendSystemMessage(Component message, boolean overlay) {
		Minecraft.getInstance().gui.standinMessage(message, overlay);
	}

	// a spectator may not touch blocks
	public boolean blockActionRestricted(ServerLevel level, BlockPos pos, GameType mode) {
		return mode == GameType.SPECTATOR;
	}
}
