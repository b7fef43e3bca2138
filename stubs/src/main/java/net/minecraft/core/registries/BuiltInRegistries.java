// Stand-in for Minecraft's BuiltInRegistries: the registry the mod registers into (entity types).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

	private BuiltInRegistries() {
	}
}
