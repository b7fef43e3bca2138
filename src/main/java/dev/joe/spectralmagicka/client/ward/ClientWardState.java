/*
 * Keeps a client-side table of ward countdowns keyed by player UUID. Incoming state arrives
 * through apply, which stores or drops an entry, and readers use isActive, remainingTicks or
 * snapshot. Once register has run, each end of a client tick lowers every entry by one and drops
 * those that reach zero, and joining or leaving a server empties the table.
 */
package dev.joe.spectralmagicka.client.ward;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;

public final class ClientWardState {
    /**
     * Stored counts stay above zero: apply never stores zero or less, and the tick countdown
     * removes an entry before it would reach zero.
     */
    private static final Map<UUID, Integer> ACTIVE = new ConcurrentHashMap<>();

    private ClientWardState() {
    }

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
        ClientTickEvents.END_CLIENT_TICK.register(ClientWardState::onEndTick);
    }

    /**
     * A false flag or a count of zero or less removes the player; otherwise the count replaces any
     * earlier one.
     */
    public static void apply(UUID playerId, boolean active, int remainingTicks) {
        if (active && remainingTicks > 0) {
            ACTIVE.put(playerId, remainingTicks);
        } else {
            ACTIVE.remove(playerId);
        }
    }

    public static boolean isActive(UUID playerId) {
        Integer remaining = ACTIVE.get(playerId);
        return remaining != null && remaining > 0;
    }

    public static int remainingTicks(UUID playerId) {
        return ACTIVE.getOrDefault(playerId, 0);
    }

    /**
     * A read-only live view, not a copy, so it changes as apply and the tick update the table.
     */
    public static Map<UUID, Integer> snapshot() {
        return Collections.unmodifiableMap(ACTIVE);
    }

    public static void clear() {
        ACTIVE.clear();
    }

    private static void onEndTick(Minecraft client) {
        if (ACTIVE.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, Integer>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            // An entry at 1 becomes 0 here and is removed, so a ward applied with 1 tick lasts
            // only until the end of the current tick.
            int next = entry.getValue() - 1;
            if (next <= 0) {
                it.remove();
            } else {
                entry.setValue(next);
            }
        }
    }
}
