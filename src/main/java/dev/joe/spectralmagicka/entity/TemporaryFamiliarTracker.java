/*
 * Tracks temporary summoned constructs server-side: a list of entries (entity id, owner, kind,
 * spawn order) and a random session id per online player. trackFamiliar stamps a construct with an
 * absolute expiry game time and its owner's current session, and the end of each server tick walks
 * the list, discards constructs that fail shouldDiscard, draws ownership motes and, near expiry, a
 * glow. Joining gives the player a fresh session, so constructs stamped earlier no longer match;
 * disconnecting drops the session and discards everything the player owns. ensureRoom evicts the
 * oldest constructs of a kind before a new one is added, and server stop clears both static
 * collections.
 */
package dev.joe.spectralmagicka.entity;

import dev.joe.spectralmagicka.config.ModConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class TemporaryFamiliarTracker {
	/**
	 * Within the last 80 game ticks before expiry a construct glows and sheds extra dust, if the
	 * config allows it.
	 */
	private static final int DESPAWN_WARN_TICKS = 80;
	private static final int OWNERSHIP_RGB = 0x66FF88;
	private static final int OWNERSHIP_RGB_RICH = 0x33CC66;
	/**
	 * Ownership motes appear every 3rd tick for skeletons and every 4th for spiders, shifted per
	 * construct by its spawn order.
	 */
	private static final int OWNERSHIP_INTERVAL_SKELETON = 3;
	private static final int OWNERSHIP_INTERVAL_SPIDER = 4;

	public enum FamiliarKind {
		SKELETON,
		SPIDER
	}

	private static final List<FamiliarEntry> FAMILIARS = new ArrayList<>();
	private static final Map<UUID, Long> SESSIONS = new HashMap<>();
	/**
	 * Increases on every new entry and is never reset, not even on server stop; it orders eviction
	 * oldest-first and offsets the particle timing.
	 */
	private static int nextSpawnOrder;

	private TemporaryFamiliarTracker() {
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(TemporaryFamiliarTracker::onServerTick);
		// A new session on each join means any construct still holding the previous session is
		// discarded on the next check.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> newSession(handler.getPlayer().getUUID()));
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			UUID ownerId = handler.getPlayer().getUUID();
			SESSIONS.remove(ownerId);
			despawnOwned(server, ownerId);
		});
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			FAMILIARS.clear();
			SESSIONS.clear();
		});
	}

	/**
	 * Zero is reserved for "no session", which shouldDiscard treats as missing lifecycle data, so
	 * a zero draw is retried.
	 */
	private static long newSession(UUID ownerId) {
		long session;
		do {
			session = ThreadLocalRandom.current().nextLong();
		} while (session == 0);
		SESSIONS.put(ownerId, session);
		return session;
	}

	/**
	 * Expiry is absolute in the entity level's game time: at game time 1000 with a lifetime of 600
	 * the construct expires at 1600.
	 */
	public static <T extends Entity & DaeminionConstruct> void trackFamiliar(T entity, ServerPlayer owner, int lifetimeTicks) {
		Long session = SESSIONS.get(owner.getUUID());
		long sessionId = session != null ? session : newSession(owner.getUUID());
		entity.setDaeminionLife(entity.level().getGameTime() + lifetimeTicks, sessionId);
		ensureTracked(entity);
	}

	/**
	 * Linear scan by UUID, so a repeat call keeps the existing entry and its original spawn order.
	 */
	private static <T extends Entity & DaeminionConstruct> void ensureTracked(T entity) {
		UUID id = entity.getUUID();
		for (FamiliarEntry entry : FAMILIARS) {
			if (entry.id.equals(id)) {
				return;
			}
		}
		FAMILIARS.add(new FamiliarEntry(id, entity.getOwnerUuid(), entity.familiarKind(), nextSpawnOrder++));
	}

	/**
	 * Returns true when the caller should remove the entity; this method only drops the tracker
	 * entry and never discards the entity itself. A construct not in the list is added again here,
	 * with a new spawn order.
	 */
	public static <T extends Entity & DaeminionConstruct> boolean tickConstruct(T entity) {
		if (shouldDiscard(entity)) {
			FAMILIARS.removeIf(e -> e.id.equals(entity.getUUID()));
			return true;
		}
		ensureTracked(entity);
		return false;
	}

	// A construct goes once it has expired, lacks lifecycle data, or its owner is offline, dead,
	// in another level or on a different session.
	private static boolean shouldDiscard(Entity entity) {
		if (!(entity instanceof DaeminionConstruct construct)) {
			return false;
		}
		UUID ownerId = construct.getOwnerUuid();
		long expireAt = construct.getDaeminionExpireAt();
		// A negative expiry or a zero session means the construct was never given lifecycle data.
		if (ownerId == null || expireAt < 0
			|| construct.getDaeminionSession() == 0L) {
			return true;
		}
		if (entity.level().getGameTime() >= expireAt) {
			return true;
		}
		MinecraftServer server = entity.level().getServer();
		if (server == null) {
			return true;
		}
		ServerPlayer owner = server.getPlayerList().getPlayer(ownerId);
		// Levels are compared by reference, so an owner in another dimension counts as absent.
		if (owner == null || !owner.isAlive() || owner.level() != entity.level()) {
			return true;
		}
		Long session = SESSIONS.get(ownerId);
		// The Long is unboxed for this comparison, so session values are compared by value.
		return session == null || session != construct.getDaeminionSession();
	}

	/**
	 * Scans every loaded entity in every level, including constructs not in the list, and collects
	 * them first so discarding does not change a level's entity set mid-iteration.
	 */
	public static void despawnOwned(MinecraftServer server, UUID ownerId) {
		List<Entity> doomed = new ArrayList<>();
		for (ServerLevel level : server.getAllLevels()) {
			for (Entity entity : level.getAllEntities()) {
				if (entity instanceof DaeminionConstruct construct
					&& ownerId.equals(construct.getOwnerUuid())) {
					doomed.add(entity);
				}
			}
		}
		for (Entity entity : doomed) {
			entity.discard();
		}
		FAMILIARS.removeIf(e -> ownerId.equals(e.ownerId));
	}

	/**
	 * Makes room for one more construct, so after the new spawn the owner has at most maxAllowed
	 * of that kind. With maxAllowed 3 and 4 live constructs, overflow is 4 - 2 = 2 and the two
	 * oldest go; with 1 live, overflow is negative and nothing happens. A maxAllowed of zero or
	 * less means no limit.
	 */
	public static void ensureRoom(ServerPlayer owner, FamiliarKind kind, int maxAllowed) {
		if (owner == null || maxAllowed <= 0) {
			return;
		}
		MinecraftServer server = owner.level().getServer();
		if (server == null) {
			return;
		}
		// Dead or missing entries are pruned first so they are neither counted nor chosen for
		// eviction.
		pruneDead(server);
		List<FamiliarEntry> owned = new ArrayList<>();
		for (FamiliarEntry entry : FAMILIARS) {
			if (!owner.getUUID().equals(entry.ownerId) || entry.kind != kind) {
				continue;
			}
			Entity entity = findEntity(server, entry.id);
			if (entity == null || !entity.isAlive()) {
				continue;
			}
			owned.add(entry);
		}
		owned.sort(Comparator.comparingInt(FamiliarEntry::spawnOrder));
		int overflow = owned.size() - (maxAllowed - 1);
		for (int i = 0; i < overflow; i++) {
			FamiliarEntry oldest = owned.get(i);
			Entity entity = findEntity(server, oldest.id);
			if (entity != null) {
				entity.discard();
			}
			FAMILIARS.removeIf(e -> e.id.equals(oldest.id));
		}
	}

	/**
	 * An entry goes if its entity cannot be found in any level or is no longer alive.
	 */
	private static void pruneDead(MinecraftServer server) {
		var it = FAMILIARS.iterator();
		while (it.hasNext()) {
			FamiliarEntry entry = it.next();
			Entity entity = findEntity(server, entry.id);
			if (entity == null || !entity.isAlive()) {
				it.remove();
			}
		}
	}

	private static void onServerTick(MinecraftServer server) {
		int tick = server.getTickCount();
		Iterator<FamiliarEntry> famIt = FAMILIARS.iterator();
		List<Entity> doomed = new ArrayList<>();
		while (famIt.hasNext()) {
			FamiliarEntry entry = famIt.next();
			Entity entity = findEntity(server, entry.id);
			// Entries whose entity is gone are dropped without any discard call.
			if (entity == null || !entity.isAlive()
				|| !(entity instanceof DaeminionConstruct construct)) {
				famIt.remove();
				continue;
			}
			if (shouldDiscard(entity)) {
				doomed.add(entity);
				famIt.remove();
				continue;
			}
			long remaining = construct.getDaeminionExpireAt() - entity.level().getGameTime();
			if (entity.level() instanceof ServerLevel serverLevel) {
				spawnOwnershipHover(serverLevel, entity, entry, tick);
				// The 12-tick glow is reapplied every server tick while inside the warning window,
				// so it lasts until expiry; the dust burst fires on every 4th tick.
				if (remaining <= DESPAWN_WARN_TICKS && ModConfig.allyDespawnGlow()
					&& entity instanceof LivingEntity living) {
					living.addEffect(new MobEffectInstance(MobEffects.GLOWING, 12, 0, false, false, true));
					if (tick % 4 == 0) {
						serverLevel.sendParticles(
							new DustParticleOptions(OWNERSHIP_RGB, 1.2F),
							entity.getX(),
							entity.getY() + entity.getBbHeight() * 0.6,
							entity.getZ(),
							3,
							0.25,
							0.35,
							0.25,
							0.0
						);
					}
				}
			}
		}
		// Discards happen after the loop so the list iterator is not disturbed by anything the
		// discard triggers.
		for (Entity entity : doomed) {
			entity.discard();
		}
	}

	/**
	 * Draws 3 motes for a skeleton and 2 for a spider, spread evenly around the entity and turning
	 * with the tick. For a skeleton with spawn order 2, tick 12 passes because (12 + 6) % 3 == 0,
	 * and ticks 10 and 11 do not. Height runs from 0.18 to 0.68 of the box height, the radius from
	 * 0.85 to 0.97 of the base, and colour and size alternate between even and odd motes.
	 */
	private static void spawnOwnershipHover(ServerLevel level, Entity entity, FamiliarEntry entry, int tick) {
		boolean skeleton = entry.kind == FamiliarKind.SKELETON;
		int interval = skeleton ? OWNERSHIP_INTERVAL_SKELETON : OWNERSHIP_INTERVAL_SPIDER;
		if ((tick + entry.spawnOrder * 3) % interval != 0) {
			return;
		}
		double phase = tick * 0.22 + entry.spawnOrder * 1.7;
		double radius = skeleton ? 0.45 : 0.38;
		int moteCount = skeleton ? 3 : 2;
		for (int i = 0; i < moteCount; i++) {
			double angle = phase + Math.PI * 2 * i / moteCount;
			double heightFrac = 0.18 + 0.5 * (0.5 + 0.5 * Math.sin(phase * 0.55 + i * 1.1));
			double moteRadius = radius * (0.85 + 0.12 * Math.sin(phase * 0.7 + i));
			double x = entity.getX() + Math.cos(angle) * moteRadius;
			double y = entity.getY() + entity.getBbHeight() * heightFrac + 0.04 * Math.sin(phase + i * 0.9);
			double z = entity.getZ() + Math.sin(angle) * moteRadius;
			int rgb = i % 2 == 0 ? OWNERSHIP_RGB : OWNERSHIP_RGB_RICH;
			float size = i % 2 == 0 ? 0.72F : 0.58F;
			level.sendParticles(new DustParticleOptions(rgb, size), x, y, z, 1, 0.02, 0.05, 0.02, 0.0);
		}
	}

	/**
	 * Tries the fast UUID lookup from each level first and falls back to a full scan of every
	 * level's entities; returns null if nothing matches.
	 */
	private static Entity findEntity(MinecraftServer server, UUID id) {
		for (ServerLevel level : server.getAllLevels()) {
			Entity entity = level.getEntityInAnyDimension(id);
			if (entity != null) {
				return entity;
			}
		}
		for (ServerLevel level : server.getAllLevels()) {
			for (Entity entity : level.getAllEntities()) {
				if (entity.getUUID().equals(id)) {
					return entity;
				}
			}
		}
		return null;
	}

	private record FamiliarEntry(UUID id, UUID ownerId, FamiliarKind kind, int spawnOrder) {
	}
}
