// Stand-in for Minecraft's AbstractSkeletonRenderer: a humanoid model from the skeleton layer (armour not drawn).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractSkeletonRenderer<T extends LivingEntity, S extends SkeletonRenderState>
		extends LivingEntityRenderer<T, S, HumanoidModel<S>> {
	public AbstractSkeletonRenderer(EntityRendererProvider.Context context, ModelLayerLocation model, ArmorModelSet<ModelLayerLocation> armor) {
		super(context, new HumanoidModel<>(model));
	}
}
