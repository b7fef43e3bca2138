// Stand-in for Minecraft's EntityModel: a named set of model parts.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Keeps parts in a flat list in creation order, with the layer used only by toString; it has no
 * root part tree or animation.
 */
public abstract class EntityModel<S extends EntityRenderState> {
	private final ModelLayerLocation layer;
	private final List<ModelPart> parts = new ArrayList<>();

	protected EntityModel(ModelLayerLocation layer) {
		this.layer = layer;
	}

	protected ModelPart part(String name, float x, float y, float z, float... box) {
		ModelPart part = new ModelPart(name, x, y, z, box);
		parts.add(part);
		return part;
	}

	public List<ModelPart> parts() {
		return parts;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + layer;
	}
}
