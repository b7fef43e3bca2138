/*
 * Client entry point: registers keybinds, client state holders, tick controllers, HUD and world
 * renderers. It then wires three server-to-client packets to those state holders and binds
 * renderers to the mod's custom entity types. Each packet handler queues its state update on the
 * client's executor, not inside the handler itself. The state it writes there is what the ward,
 * impact and ice cube renderers read.
 */
package dev.joe.spectralmagicka.client;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.client.ability.AbilityCycleController;
import dev.joe.spectralmagicka.client.ability.FireController;
import dev.joe.spectralmagicka.client.icecube.ClientIceCubeState;
import dev.joe.spectralmagicka.client.mana.ClientMana;
import dev.joe.spectralmagicka.client.progression.JoinTipsController;
import dev.joe.spectralmagicka.client.progression.SkillsMenuController;
import dev.joe.spectralmagicka.client.quanduit.ClientQuanduitImpactState;
import dev.joe.spectralmagicka.client.render.AbilityBoltEntityRenderer;
import dev.joe.spectralmagicka.client.render.AllySkeletonRenderer;
import dev.joe.spectralmagicka.client.render.AllySpiderRenderer;
import dev.joe.spectralmagicka.client.render.HandCastFx;
import dev.joe.spectralmagicka.client.render.IceCubeRenderer;
import dev.joe.spectralmagicka.client.render.ManaHud;
import dev.joe.spectralmagicka.client.render.QuanduitImpactRenderer;
import dev.joe.spectralmagicka.client.render.WardDomeRenderer;
import dev.joe.spectralmagicka.client.ward.ClientWardState;
import dev.joe.spectralmagicka.entity.ModEntities;
import dev.joe.spectralmagicka.network.IceCubeS2CPayload;
import dev.joe.spectralmagicka.network.QuanduitImpactS2CPayload;
import dev.joe.spectralmagicka.network.WardSyncS2CPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.renderer.entity.EntityRenderers;

/**
 * Client bootstrap for Warlock Magic (1.0.1): abilities, keybinds, HUD, ward dome,
 * and client-side mana prediction.
 */
public class SpectralMagickaClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// ModKeybinds fields are filled here; the cycle and fire controllers registered below read
		// them on every tick.
		ModKeybinds.register();
		ClientMana.register();
		ClientWardState.register();
		ClientQuanduitImpactState.register();
		ClientIceCubeState.register();
		AbilityCycleController.register();
		// FireController's tick also advances every ClientAbilityState timer, so cast FX, name
		// flash, mana warning and strip fade only count down while it is registered.
		FireController.register();
		SkillsMenuController.register();
		JoinTipsController.register();
		HandCastFx.register();
		ManaHud.register();
		WardDomeRenderer.register();
		QuanduitImpactRenderer.register();
		IceCubeRenderer.register();

		// Server-to-client ward + visual packets
		ClientPlayNetworking.registerGlobalReceiver(
				WardSyncS2CPayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						ClientWardState.apply(payload.playerId(), payload.active(), payload.remainingTicks())));
		// A Quanduit impact carries a position, a nova flag and a radius, all handed to
		// ClientQuanduitImpactState.spawn.
		ClientPlayNetworking.registerGlobalReceiver(
				QuanduitImpactS2CPayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						ClientQuanduitImpactState.spawn(payload.x(), payload.y(), payload.z(), payload.nova(),
								payload.radius())));
		// Ice cube packets name their target by entity id and give a duration in ticks.
		ClientPlayNetworking.registerGlobalReceiver(
				IceCubeS2CPayload.TYPE,
				(payload, context) -> context.client().execute(() ->
						ClientIceCubeState.apply(payload.entityId(), payload.durationTicks())));

		// Client renderers for custom entities.
		EntityRenderers.register(ModEntities.ABILITY_BOLT, AbilityBoltEntityRenderer::new);
		// Ally skeleton and spider get dedicated renderers, alongside the bolt renderer bound just
		// above.
		EntityRenderers.register(ModEntities.ALLY_SKELETON, AllySkeletonRenderer::new);
		EntityRenderers.register(ModEntities.ALLY_SPIDER, AllySpiderRenderer::new);

		SpectralMagicka.LOGGER.info("Warlock Magic client ready (1.0.1) — [R] fire, [G]/[H] cycle unlocked, [K] skills (default: {})",
				AbilityId.PYROKINETIC.getId());
	}
}
