/*
 * Owns one shared mana state for the local player, reset on join and disconnect so values never
 * carry between sessions. At each end of client tick, while a player and level exist, it first
 * pushes the unlock-derived max mana and regen multiplier into the state, then ticks it.
 */
package dev.joe.spectralmagicka.client.mana;

import dev.joe.spectralmagicka.mana.PlayerManaState;
import dev.joe.spectralmagicka.progression.UnlockAccess;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;

/**
 * Singleton holder for the client's mana state. Wired into the client tick and
 * reset on join and disconnect.
 */
public final class ClientMana {

    private static final PlayerManaState STATE = new PlayerManaState();

    private ClientMana() {}

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> STATE.reset());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> STATE.reset());
        ClientTickEvents.END_CLIENT_TICK.register(ClientMana::onEndTick);
    }

    public static PlayerManaState get() {
        return STATE;
    }

    private static void onEndTick(Minecraft client) {
        if (client.player == null || client.level == null) return;
        STATE.applyUnlocks(UnlockAccess.maxMana(client.player),
                UnlockAccess.manaRegenMultiplier(client.player));
        // The player counts as out of combat when not hurt recently, and the tick receives this
        // flag after the limits above are applied.
        boolean outOfCombat = !client.player.wasHurtRecently();
        STATE.tick(outOfCombat);
    }
}
