// Stand-in for Minecraft's ModelLayers: the model layers the mod and the stand-in's renderers name.
package net.minecraft.client.model.geom;

import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.resources.Identifier;

/**
 * Holds only these few layers, far fewer than Minecraft's, and all of them are in the minecraft
 * namespace.
 */
public final class ModelLayers {
	public static final ModelLayerLocation PLAYER = layer("player", "main");
	public static final ModelLayerLocation SKELETON = layer("skeleton", "main");
	public static final ModelLayerLocation SPIDER = layer("spider", "main");
	public static final ArmorModelSet<ModelLayerLocation> SKELETON_ARMOR = new ArmorModelSet<>(
			layer("skeleton", "helmet"), layer("skeleton", "chestplate"), layer("skeleton", "leggings"), layer("skeleton", "boots"));

	private ModelLayers() {
	}

	private static ModelLayerLocation layer(String model, String layer) {
		return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
	}
}
