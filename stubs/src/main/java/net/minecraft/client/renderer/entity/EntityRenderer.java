// Stand-in for Minecraft's EntityRenderer: extracts a render state from an entity and submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected float shadowRadius;

	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	// The stand-in world has no light sources: burning entities glow, others get sky light only.
	protected int getBlockLightLevel(T entity, BlockPos pos) {
		return entity.getRemainingFireTicks() > 0 ? 15 : 0;
	}

	public abstract S createRenderState();

	public void extractRenderState(T entity, S state, float partialTicks) {
		Vec3 pos = entity.getPosition(partialTicks);
		state.x = pos.x;
		state.y = pos.y;
		state.z = pos.z;
		// packed light: block light in bits 4-7, sky light (always 15 here) in bits 20-23
		state.lightCoords = getBlockLightLevel(entity, entity.blockPosition()) << 4 | 15 << 20;
	}

	// Name tags, shadows and leashes are not drawn in the stand-in.
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
	}
}
