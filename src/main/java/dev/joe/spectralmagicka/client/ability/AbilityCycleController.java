/*
 * Polls the two cycle key mappings each client tick and moves the ClientAbilityState selection
 * forward or back. Nothing happens without a player and level, or while any screen is open.
 */
package dev.joe.spectralmagicka.client.ability;

import dev.joe.spectralmagicka.client.ModKeybinds;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

/**
 * Client-tick controller: cycles selected ability only among progression-unlocked abilities.
 */
public final class AbilityCycleController {

	private AbilityCycleController() {}

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(AbilityCycleController::onEndTick);
	}

	private static void onEndTick(Minecraft client) {
		if (client.player == null || client.level == null) return;
		if (client.gui.screen() != null) return;

		// Each call consumes at most one queued press; if both keys have presses in one tick, next
		// wins and the consumed prev press is dropped.
		boolean next = ModKeybinds.CYCLE_NEXT.consumeClick();
		boolean prev = ModKeybinds.CYCLE_PREV.consumeClick();
		if (!next && !prev) return;

		ClientAbilityState state = ClientAbilityState.get();
		if (next) {
			state.cycleNext();
		} else {
			state.cyclePrev();
		}
	}
}
