// Stand-in for Minecraft's SpiderEyesLayer: the vanilla spider's glowing eyes.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.monster.spider.SpiderModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class SpiderEyesLayer<M extends SpiderModel> extends EyesLayer<LivingEntityRenderState, M> {
	private static final RenderType SPIDER_EYES = RenderTypes.eyes(Identifier.withDefaultNamespace("textures/entity/spider_eyes.png"));

	public SpiderEyesLayer(RenderLayerParent<LivingEntityRenderState, M> renderer) {
		super(renderer);
	}

	@Override
	public RenderType renderType() {
		return SPIDER_EYES;
	}
}
