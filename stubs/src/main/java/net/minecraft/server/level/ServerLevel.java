// Stand-in for Minecraft's ServerLevel: the server's one level (the overworld).
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DamageSources damageSources = new DamageSources();

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	public ResourceKey<Level> dimension() {
		return OVERWORLD;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		return new DifficultyInstance();
	}

	// One level only, so "any dimension" is this one.
	public Entity getEntityInAnyDimension(UUID id) {
		for (Entity e : getAllEntities()) {
			if (e.getUUID().equals(id)) {
				return e;
			}
		}
		return null;
	}

	public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Only tallies the count per particle; Minecraft sends packets to nearby players and
		// returns how many got them.
		standinParticles.merge(particle.toString(), count, Integer::sum);
		return count;
	}
}
