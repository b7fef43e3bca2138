// Stand-in for Minecraft's HumanoidModel: head, body, two arms and two legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Builds six flat parts with no hat or child tree, and exposes only rightArm.
 */
public class HumanoidModel<S extends LivingEntityRenderState> extends EntityModel<S> {
	public final ModelPart rightArm;

	public HumanoidModel(ModelLayerLocation layer) {
		super(layer);
		part("head", 0, 0, 0, -4, -8, -4, 8, 8, 8);
		part("body", 0, 0, 0, -4, 0, -2, 8, 12, 4);
		rightArm = part("right_arm", -5, 2, 0, -3, -2, -2, 4, 12, 4);
		part("left_arm", 5, 2, 0, -1, -2, -2, 4, 12, 4);
		part("right_leg", -1.9F, 12, 0, -2, 0, -2, 4, 12, 4);
		part("left_leg", 1.9F, 12, 0, -2, 0, -2, 4, 12, 4);
	}
}
