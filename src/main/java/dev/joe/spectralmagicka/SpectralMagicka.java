/*
 * Common entry point run on both client and server. Config is loaded first, so the final summary
 * logs the loaded devUnlockAll value. Then attachments, entities, the server mana tracker,
 * networking and commands are registered in that order. Last it logs each ability and a ready line
 * with the ability count.
 */
package dev.joe.spectralmagicka;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.command.ModCommands;
import dev.joe.spectralmagicka.config.ModConfig;
import dev.joe.spectralmagicka.entity.ModEntities;
import dev.joe.spectralmagicka.mana.ServerManaTracker;
import dev.joe.spectralmagicka.network.ModNetworking;
import dev.joe.spectralmagicka.progression.ModAttachments;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Warlock Magic — mana, all seven abilities, progression unlocks.
 */
public class SpectralMagicka implements ModInitializer {
	public static final String MOD_ID = "spectral_magicka";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Warlock Magic loading (1.0.1 / MC 26.3)");
		ModConfig.load();
		ModAttachments.register();
		ModEntities.register();
		ServerManaTracker.register();
		ModNetworking.register();
		ModCommands.register();

		// Debug only: this logs getManaCost(), the flat enum value, so Aegis shows its fixed
		// figure rather than the max-mana-scaled cost it really charges.
		for (AbilityId a : AbilityId.values()) {
			LOGGER.debug("Registered ability: {} cost={} rgb({}, {}, {})",
					a.getId(), a.getManaCost(), a.getRed(), a.getGreen(), a.getBlue());
		}

		LOGGER.info("Warlock Magic common ready — {} abilities + mana + warlock unlocks (devUnlockAll={})",
				AbilityId.values().length, ModConfig.devUnlockAll());
	}
}
