// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint interface.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
