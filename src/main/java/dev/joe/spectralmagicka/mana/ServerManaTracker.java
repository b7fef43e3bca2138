/*
 * Keeps one mana state per online player, keyed by UUID. Joining resets the player's state and
 * disconnecting removes it. At the end of each server tick, each state first takes the player's
 * current unlock values and then ticks its regen and cooldowns, with faster regen when the player
 * was not hurt recently. States of players no longer on the server are removed during that pass.
 */
package dev.joe.spectralmagicka.mana;

import dev.joe.spectralmagicka.progression.UnlockAccess;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side registry of {@link PlayerManaState}, keyed by player UUID. Entries are created on
 * join, updated each END_SERVER_TICK, and dropped on disconnect.
 */
public final class ServerManaTracker {
    /**
     * The iterator of a ConcurrentHashMap tolerates changes made while the tick loop walks it.
     */
    private static final Map<UUID, PlayerManaState> STATES = new ConcurrentHashMap<>();

    private ServerManaTracker() {}

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // reset runs even when a state already exists, so rejoining always starts from the
            // base pool with full mana and no cooldowns.
            STATES.computeIfAbsent(handler.getPlayer().getUUID(), id -> new PlayerManaState()).reset();
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                STATES.remove(handler.getPlayer().getUUID())
        );
        ServerTickEvents.END_SERVER_TICK.register(ServerManaTracker::onEndTick);
    }

    public static PlayerManaState get(ServerPlayer player) {
        // A state is created on demand, so lookups for a player never return null.
        return STATES.computeIfAbsent(player.getUUID(), id -> new PlayerManaState());
    }

    private static void onEndTick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, PlayerManaState>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, PlayerManaState> entry = it.next();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            // A state whose player is no longer on the server is removed during this pass.
            if (player == null) {
                it.remove();
                continue;
            }
            PlayerManaState state = entry.getValue();
            // Unlocks are applied before tick, so regen this tick already uses the current cap and
            // multiplier.
            state.applyUnlocks(UnlockAccess.maxMana(player), UnlockAccess.manaRegenMultiplier(player));
            boolean outOfCombat = !player.wasHurtRecently();
            state.tick(outOfCombat);
        }
    }
}
