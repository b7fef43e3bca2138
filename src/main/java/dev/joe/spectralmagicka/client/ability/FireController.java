/*
 * Each client tick first advances ClientAbilityState's timers, then, in game with no screen open,
 * drains every queued fire press. Each press is checked for unlock, client-side cooldown and
 * predicted mana, in that order. A press that passes spends mana locally, sends the ability id to
 * the server and starts cast FX. A failed press shows a locked or cooldown message or triggers the
 * mana warning.
 */
package dev.joe.spectralmagicka.client.ability;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.client.ModKeybinds;
import dev.joe.spectralmagicka.client.mana.ClientMana;
import dev.joe.spectralmagicka.mana.ManaConstants;
import dev.joe.spectralmagicka.mana.PlayerManaState;
import dev.joe.spectralmagicka.network.FireBoltC2SPayload;
import dev.joe.spectralmagicka.progression.UnlockAccess;
import dev.joe.spectralmagicka.progression.WarlockUnlocks;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Client-side fire: [R] spends mana + cooldown, starts cast FX, and sends {@link FireBoltC2SPayload} to the server.
 */
public final class FireController {

	private FireController() {}

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(FireController::onEndTick);
	}

	private static void onEndTick(Minecraft client) {
		ClientAbilityState state = ClientAbilityState.get();
		// Timers tick before the early returns so effects keep fading while a screen is open or no
		// player exists.
		state.tickCastFx();
		if (client.player == null || client.level == null) return;
		if (client.gui.screen() != null) return;

		// Read once, so every press handled in this tick fires the same selection.
		AbilityId ability = state.getSelectedAbility();

		// Unlike cycling, this loop handles every buffered press in one tick, each running the
		// full check sequence.
		while (ModKeybinds.FIRE.consumeClick()) {
			if (!state.isSelectedUnlocked()) {
				client.gui.hud.setOverlayMessage(
						Component.literal("Ability locked — press K for Skills"),
						false);
				continue;
			}
			PlayerManaState mana = ClientMana.get();
			boolean lastingWard = UnlockAccess.hasLastingWard(client.player);
			// Aegis cost scales with this client's predicted max mana, e.g. 1000 gives 900; the
			// lasting-ward unlock only changes Aegis's cooldown.
			int manaCost = ability.getManaCost(mana.getMaxMana());
			int cooldownTicks = ability == AbilityId.AEGIS
					? WarlockUnlocks.aegisCooldownTicks(lastingWard)
					: ManaConstants.ABILITY_COOLDOWN_TICKS;
			// Cooldown is checked before mana, so an ability on cooldown shows the cooldown
			// message rather than the mana warning.
			if (mana.isOnCooldown(ability)) {
				client.gui.hud.setOverlayMessage(Component.literal("Cooldown…"), false);
				continue;
			}
			if (!mana.hasEnough(manaCost)) {
				state.triggerManaWarn();
				continue;
			}

			// Mana is deducted on the client before the server hears of the cast; the payload
			// carries only the ability id, not the cost.
			mana.spend(ability, manaCost, cooldownTicks);

			SpectralMagicka.LOGGER.info("Firing ability={} cost={} manaLeft={}", ability.getId(), manaCost, Math.round(mana.getMana()));

			ClientPlayNetworking.send(new FireBoltC2SPayload(ability.getId()));

			state.triggerCastFx();
		}
	}
}
