// Stand-in for Fabric API's PlayerLookup: the level's players near a point or seeing an entity.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class PlayerLookup {
	private PlayerLookup() {
	}

	public static Collection<ServerPlayer> around(ServerLevel level, Vec3 pos, double radius) {
		return players(level, player -> {
			double dx = player.getX() - pos.x, dy = player.getY() - pos.y, dz = player.getZ() - pos.z;
			return dx * dx + dy * dy + dz * dz <= radius * radius;
		});
	}

	// Every other player in the entity's level (one small world: all of them track it).
	public static Collection<ServerPlayer> tracking(Entity entity) {
		return entity.level() instanceof ServerLevel level ? players(level, player -> player != entity) : List.of();
	}

	private static List<ServerPlayer> players(ServerLevel level, Predicate<ServerPlayer> filter) {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : level.getAllEntities()) {
			if (entity instanceof ServerPlayer player && filter.test(player)) {
				players.add(player);
			}
		}
		return players;
	}
}
