// Stand-in for Minecraft's MinecraftServer: the integrated server with one level.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import standin.Network;

public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel(this);
	private final PlayerList playerList = new PlayerList();
	private int tickCount;

	public void tickServer() {
		tickCount++;
		Network.deliverToServer();
		overworld.tick();
		// Only END_SERVER_TICK fires here; in the game Fabric also fires START_SERVER_TICK before
		// the tick's work.
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public int getTickCount() {
		return tickCount;
	}

	public ServerLevel overworld() {
		return overworld;
	}

	public Iterable<ServerLevel> getAllLevels() {
		return List.of(overworld);
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return overworld.dimension().equals(dimension) ? overworld : null;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}
}
