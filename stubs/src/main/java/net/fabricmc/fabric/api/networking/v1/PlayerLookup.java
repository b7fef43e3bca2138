// Stand-in for Fabric API's PlayerLookup: the level's players near a point or seeing an entity.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class PlayerLookup {
	private PlayerLookup() {
	}

	public static Collection<ServerPlayer> around(ServerLevel level, Vec3 pos, double radius) {
		List<ServerPlayer> found = new ArrayList<>();
		for (ServerPlayer player : players(level)) {
			double dx = player.getX() - pos.x, dy = player.getY() - pos.y, dz = player.getZ() - pos.z;
			if (dx * dx + dy * dy + dz * dz <= radius * radius) {
				found.add(player);
			}
		}
		return found;
	}

	// Every other player in the entity's level (one small world: all of them track it).
	public static Collection<ServerPlayer> tracking(Entity entity) {
		List<ServerPlayer> found = new ArrayList<>();
		if (entity.level() instanceof ServerLevel level) {
			for (ServerPlayer player : players(level)) {
				if (player != entity) {
					found.add(player);
				}
			}
		}
		return found;
	}

	private static List<ServerPlayer> players(ServerLevel level) {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : level.getAllEntities()) {
			if (entity instanceof ServerPlayer player && !player.isRemoved()) {
				players.add(player);
			}
		}
		return players;
	}
}
