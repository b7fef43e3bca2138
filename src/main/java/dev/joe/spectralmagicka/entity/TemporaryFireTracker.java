/*
 * Removes fire after a delay: trackFire records the dimension, position and due server tick, and
 * at the end of each server tick every due entry is handled and dropped. The block is cleared only
 * if it is still fire or soul fire, so anything that has since replaced the fire stays. An entry
 * whose dimension can no longer be found is simply dropped, and server stop clears the list.
 */
package dev.joe.spectralmagicka.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class TemporaryFireTracker {
	public static final int DEFAULT_LINGER_TICKS = 100;

	private static final List<FireEntry> FIRES = new ArrayList<>();

	private TemporaryFireTracker() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(TemporaryFireTracker::onServerTick);
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> FIRES.clear());
	}

	public static void trackFire(ServerLevel level, BlockPos pos, int lingerTicks) {
		// The due time counts server ticks, not level game time: at server tick 500 with 100
		// lingering ticks the fire is due at 600. The position is made immutable so a mutable
		// position changed later by the caller cannot move the entry.
		FIRES.add(new FireEntry(level.dimension(), pos.immutable(), level.getServer().getTickCount() + lingerTicks));
	}

	private static void onServerTick(MinecraftServer server) {
		if (FIRES.isEmpty()) {
			return;
		}
		int tick = server.getTickCount();
		Iterator<FireEntry> it = FIRES.iterator();
		while (it.hasNext()) {
			FireEntry entry = it.next();
			// The list is unsorted, so every entry is checked on every tick until it becomes due.
			if (tick < entry.expireAt) {
				continue;
			}
			ServerLevel level = server.getLevel(entry.dimension);
			if (level != null) {
				BlockState state = level.getBlockState(entry.pos);
				if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)) {
					level.removeBlock(entry.pos, false);
				}
			}
			it.remove();
		}
	}

	private record FireEntry(ResourceKey<Level> dimension, BlockPos pos, int expireAt) {
	}
}
