/*
 * Gives players a timed dome that cancels all damage to them, and keeps nearby clients told how
 * long it has left. activate stores the expiry tick and full duration under the player's UUID,
 * sends an active sync and plays the cast effects. An ALLOW_DAMAGE handler refuses every hit to a
 * player whose UUID is stored. A handler at the end of each server tick drops departed players,
 * ends expired domes with a fade and an inactive sync, re-sends the remaining time every 20 ticks
 * and scatters dome particles. register must run before any of this takes effect, and stopping the
 * server clears every dome.
 */
package dev.joe.spectralmagicka.entity;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.network.WardSyncS2CPayload;
import dev.joe.spectralmagicka.progression.WarlockUnlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Server-side registry of players currently projecting a Ward (Aegis) dome, plus handlers that:
 * <ul>
 *   <li>absorb incoming player damage while the dome is active, and</li>
 *   <li>periodically sync dome remaining ticks to the player and players tracking them (so client-side VFX can scale and fade).</li>
 * </ul>
 */
public final class WardTracker {
    /**
     * A player is warded exactly while their UUID is a key here, because isActive checks nothing
     * else.
     */
    private static final Map<UUID, WardEntry> ACTIVE = new HashMap<>();

    /** Re-broadcast cadence for remaining ticks. */
    private static final int RESYNC_INTERVAL = 20;

    private WardTracker() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(WardTracker::onServerTick);
        // The stored expireAt values are tick counts of the server that stopped, so they are
        // cleared rather than carried over.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE.clear());

        // Returning false cancels the hit, so a warded player takes no damage of any amount from
        // any source.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof ServerPlayer player)) return true;
            if (!isActive(player.getUUID())) return true;

            // Only hits of at least 1 damage get effects; the chime plays on about one hit in
            // three (nextInt(3) == 0), while the flare shows on each such hit.
            if (player.level() instanceof ServerLevel level && amount >= 1.0F) {
                RandomSource random = level.getRandom();
                if (random.nextInt(3) == 0) {
                    level.playSound(null, player.getX(), player.getY() + 1.0, player.getZ(),
                            SoundEvents.AMETHYST_BLOCK_HIT, SoundSource.PLAYERS, 0.35F, 1.35F + random.nextFloat() * 0.2F);
                }
                spawnImpactFlare(level, player, random);
            }
            return false;
        });

        SpectralMagicka.LOGGER.info("Registered WardTracker (Aegis absorb + dome sync/VFX)");
    }

    public static boolean isActive(UUID playerId) {
        return ACTIVE.containsKey(playerId);
    }

    /**
     * Activates a ward dome for the given player. {@code durationTicks} determines how long the dome lasts;
     * values below 1 are clamped to 1.
     */
    public static void activate(ServerPlayer player, int durationTicks) {
        // For example, a cast of 100 ticks made at server tick 500 stores expireAt 600 and a
        // duration of 100; 0 or a negative value becomes 1.
        int ticks = Math.max(1, durationTicks);
        MinecraftServer server = player.level().getServer();
        // Without a server nothing is stored, so the player gets no ward and no sync is sent.
        if (server == null) return;
        int expireAt = server.getTickCount() + ticks;
        // put replaces any existing entry, so recasting restarts both the expiry and the duration
        // used for the fade fraction.
        ACTIVE.put(player.getUUID(), new WardEntry(expireAt, ticks));
        syncWard(player, true, ticks);
        if (player.level() instanceof ServerLevel level) {
            spawnCastBurst(level, player);
            level.playSound(null, player.getX(), player.getY() + 1.0, player.getZ(),
                    SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.55F, 1.45F);
            level.playSound(null, player.getX(), player.getY() + 1.0, player.getZ(),
                    SoundEvents.SHIELD_BLOCK.value(), SoundSource.PLAYERS, 0.25F, 1.6F);
        }
    }

    private static void onServerTick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        int tick = server.getTickCount();
        // An explicit iterator lets entries be removed mid-loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, WardEntry>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, WardEntry> mapEntry = it.next();
            UUID id = mapEntry.getKey();
            WardEntry entry = mapEntry.getValue();
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            // Players who left or were removed are dropped with no inactive sync and no fade
            // effects.
            if (player == null || player.isRemoved()) {
                it.remove();
                continue;
            }
            if (player.level() instanceof ServerLevel level) {
                // Fall distance is cleared on each tick of the ward, so a fall that begins while
                // warded builds up no distance before the ward ends.
                player.resetFallDistance();
                // With expireAt 600 at tick 590, remaining is 10; at tick 600 or later it is 0 or
                // less and the dome ends.
                int remaining = entry.expireAt - tick;
                if (remaining <= 0) {
                    spawnFade(level, player);
                    level.playSound(null, player.getX(), player.getY() + 1.0, player.getZ(),
                            SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 0.3F, 1.55F);
                    syncWard(player, false, 0);
                    it.remove();
                    continue;
                }
                // The remaining time is re-sent only on ticks that are a multiple of 20, so
                // viewers get an update at most once per 20 ticks.
                if (tick % RESYNC_INTERVAL == 0) {
                    syncWard(player, true, remaining);
                }
                spawnSparseGarnish(level, player, remaining, entry.durationTicks);
            } else {
                syncWard(player, false, 0);
                it.remove();
            }
        }
    }

    /**
     * The Set holds the caster and everyone tracking them, so the caster gets one copy even if the
     * tracking lookup includes them.
     */
    private static void syncWard(ServerPlayer player, boolean active, int remainingTicks) {
        WardSyncS2CPayload payload = new WardSyncS2CPayload(player.getUUID(), active, remainingTicks);
        Set<ServerPlayer> targets = new HashSet<>();
        targets.add(player);
        targets.addAll(PlayerLookup.tracking(player));
        for (ServerPlayer target : targets) {
            ServerPlayNetworking.send(target, payload);
        }
    }

    private static void spawnCastBurst(ServerLevel level, ServerPlayer player) {
        double cx = player.getX();
        double cy = player.getY() + 0.9;
        double cz = player.getZ();
        level.sendParticles(new DustParticleOptions(AbilityId.AEGIS.getRgb(), 1.4F),
                cx, cy, cz, 14, 0.55, 0.7, 0.55, 0.01);
        level.sendParticles(ParticleTypes.END_ROD, cx, cy, cz, 6, 0.45, 0.6, 0.45, 0.01);
    }

    private static void spawnFade(ServerLevel level, ServerPlayer player) {
        double cx = player.getX();
        double cy = player.getY() + 1.0;
        double cz = player.getZ();
        level.sendParticles(new DustParticleOptions(0xE8F8FF, 1.2F),
                cx, cy, cz, 14, 0.6, 0.75, 0.6, 0.02);
        level.sendParticles(ParticleTypes.END_ROD, cx, cy, cz, 6, 0.45, 0.55, 0.45, 0.02);
    }

    private static void spawnImpactFlare(ServerLevel level, ServerPlayer player, RandomSource random) {
        double cx = player.getX() + (random.nextDouble() - 0.5) * 1.2;
        double cy = player.getY() + 0.6 + random.nextDouble() * 1.4;
        double cz = player.getZ() + (random.nextDouble() - 0.5) * 1.2;
        level.sendParticles(new DustParticleOptions(0xFFFFFF, 1.5F), cx, cy, cz, 4, 0.08, 0.08, 0.08, 0.0);
        level.sendParticles(ParticleTypes.END_ROD, cx, cy, cz, 2, 0.05, 0.05, 0.05, 0.0);
    }

    private static void spawnSparseGarnish(ServerLevel level, ServerPlayer player, int remaining, int duration) {
        // Particles spawn only on even server ticks, which halves their rate.
        if (level.getServer().getTickCount() % 2 != 0) return;
        RandomSource random = level.getRandom();
        float radius = WarlockUnlocks.AEGIS_RADIUS;
        double cx = player.getX();
        double cy = player.getY() + 0.95;
        double cz = player.getZ();
        // life is the fraction of the duration left, e.g. 20 remaining of 200 gives 0.1; a
        // duration of 0 or less counts as full.
        float life = duration <= 0 ? 1.0F : Mth.clamp((float) remaining / duration, 0.0F, 1.0F);
        // Once under 0.15 of the duration is left, about half of the remaining spawns are skipped,
        // so the dome thins as it expires.
        if (life < 0.15F && random.nextBoolean()) return;
        double theta = random.nextDouble() * Math.PI * 2;
        // phi is measured from the top of the sphere, because sy uses cos(phi); half the time it
        // is limited to 0 to 0.65π, which puts more points on the upper part.
        double phi = random.nextDouble() * Math.PI;
        if (random.nextBoolean()) {
            phi = random.nextDouble() * (Math.PI * 0.65);
        }
        double sx = cx + radius * Math.sin(phi) * Math.cos(theta);
        // The 0.85 factor flattens the sphere vertically.
        double sy = cy + radius * Math.cos(phi) * 0.85;
        double sz = cz + radius * Math.sin(phi) * Math.sin(theta);
        level.sendParticles(new DustParticleOptions(AbilityId.AEGIS.getRgb(), 0.85F), sx, sy, sz, 1, 0.0, 0.0, 0.0, 0.0);
        // About one point in eight also gets an END_ROD sparkle.
        if (random.nextInt(8) == 0) {
            level.sendParticles(ParticleTypes.END_ROD, sx, sy, sz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * expireAt is an absolute server tick, and durationTicks is the clamped length used for the
     * fade fraction.
     */
    private record WardEntry(int expireAt, int durationTicks) {}
}
