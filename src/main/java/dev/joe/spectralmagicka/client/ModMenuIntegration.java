/*
 * Lets Mod Menu's config button build a new SpectralConfigScreen, with the parent screen passed to
 * its constructor.
 */
package dev.joe.spectralmagicka.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.joe.spectralmagicka.client.screen.SpectralConfigScreen;

/** Mod Menu — config button opens {@link SpectralConfigScreen}. */
public class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return SpectralConfigScreen::new;
	}
}
