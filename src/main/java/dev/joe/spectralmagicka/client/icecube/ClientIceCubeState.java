/*
 * Keeps a countdown of remaining ice cube ticks per entity id on the client. apply stores or
 * removes an entry, and each end of client tick lowers every entry by one and drops it once it
 * would reach zero. Joining or leaving a server empties the map. snapshot hands readers a
 * read-only live view of the same map, not a copy.
 */
package dev.joe.spectralmagicka.client.icecube;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;

/**
 * Client tick-decrement tracker of ice cube durations by entity id. Entries with
 * {@code ticksRemaining <= 0} are treated as cleared and dropped.
 */
public final class ClientIceCubeState {

    /**
     * The concurrent map lets snapshot readers iterate the live view while the tick edits it,
     * without a ConcurrentModificationException.
     */
    private static final Map<Integer, Integer> ACTIVE = new ConcurrentHashMap<>();

    private ClientIceCubeState() {}

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
        ClientTickEvents.END_CLIENT_TICK.register(ClientIceCubeState::onEndTick);
    }

    /**
     * A duration of zero or less removes the entity rather than storing it, so the map never holds
     * a non-positive count.
     */
    public static void apply(int entityId, int durationTicks) {
        if (durationTicks <= 0) {
            ACTIVE.remove(entityId);
            return;
        }
        ACTIVE.put(entityId, durationTicks);
    }

    public static Map<Integer, Integer> snapshot() {
        return Collections.unmodifiableMap(ACTIVE);
    }

    public static void clear() {
        ACTIVE.clear();
    }

    private static void onEndTick(Minecraft client) {
        if (ACTIVE.isEmpty()) return;
        Iterator<Map.Entry<Integer, Integer>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> e = it.next();
            // Example: an entry at 1 becomes 0 and is removed, so apply(id, 1) lasts only until
            // the next end of tick.
            int next = e.getValue() - 1;
            if (next <= 0) {
                it.remove();
            } else {
                e.setValue(next);
            }
        }
    }
}
