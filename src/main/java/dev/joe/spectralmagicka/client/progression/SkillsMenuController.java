/*
 * Toggles the skills screen from its keybind, checked at the end of each client tick while a
 * player and level exist.
 */
package dev.joe.spectralmagicka.client.progression;

import dev.joe.spectralmagicka.client.ModKeybinds;
import dev.joe.spectralmagicka.client.screen.WarlockSkillsScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

public final class SkillsMenuController {

    private SkillsMenuController() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(SkillsMenuController::onEndTick);
    }

    private static void onEndTick(Minecraft client) {
        if (client.player == null || client.level == null) return;
        // Every press queued since the last tick is consumed here. A press while some other screen
        // is open does nothing, so that screen is never replaced.
        while (ModKeybinds.SKILLS_MENU.consumeClick()) {
            if (client.gui.screen() instanceof WarlockSkillsScreen) {
                client.gui.setScreen(null);
            } else if (client.gui.screen() == null) {
                client.gui.setScreen(new WarlockSkillsScreen());
            }
        }
    }
}
