/*
 * On joining a server, queues work on the client thread that shows the ability strip. Until the
 * config records the tip as seen, it also posts a one-line controls tip to chat.
 */
package dev.joe.spectralmagicka.client.progression;

import dev.joe.spectralmagicka.client.ability.ClientAbilityState;
import dev.joe.spectralmagicka.config.ModConfig;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.network.chat.Component;

public final class JoinTipsController {

    private JoinTipsController() {}

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
                client.execute(() -> {
                    // The player may be absent when the task runs, and then neither the strip nor
                    // the tip is touched.
                    if (client.player == null) return;
                    ClientAbilityState.get().pokeStripVisible();
                    if (ModConfig.tipsSeen()) return;

                    client.player.sendSystemMessage(Component.literal(
                            "§dWarlock Magic§r · §7R cast · G/H cycle · K skills (XP unlocks). "
                                    + "Tips: K → ?"));
                    // Storing the flag right after sending makes later joins skip the tip. The
                    // strip poke still runs on every join because it comes before the check.
                    ModConfig.setTipsSeen(true);
                }));
    }
}
