// Stand-in for Minecraft's EyesLayer: the parent's model again, full bright, with the layer's render type.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;

public abstract class EyesLayer<S extends EntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
	/**
	 * Sky light only; Minecraft's full bright adds block light 15.
	 */
	private static final int FULL_BRIGHT = 15 << 20;

	public EyesLayer(RenderLayerParent<S, M> renderer) {
		super(renderer);
	}

	public abstract RenderType renderType();

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state) {
		collector.submitModel(getParentModel(), poseStack, renderType(), FULL_BRIGHT, OverlayTexture.NO_OVERLAY, -1);
	}
}
