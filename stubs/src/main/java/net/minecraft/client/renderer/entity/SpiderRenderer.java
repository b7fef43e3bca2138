// Stand-in for Minecraft's SpiderRenderer: the spider model and texture with the glowing eyes layer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.monster.spider.SpiderModel;
import net.minecraft.client.renderer.entity.layers.SpiderEyesLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public class SpiderRenderer<T extends LivingEntity> extends LivingEntityRenderer<T, LivingEntityRenderState, SpiderModel> {
	private static final Identifier SPIDER_LOCATION = Identifier.withDefaultNamespace("textures/entity/spider/spider.png");

	public SpiderRenderer(EntityRendererProvider.Context context) {
		// The model is built directly here, whereas Minecraft bakes it from the context's model
		// layer.
		super(context, new SpiderModel());
		addLayer(new SpiderEyesLayer<>(this));
	}

	@Override
	public Identifier getTextureLocation(LivingEntityRenderState state) {
		return SPIDER_LOCATION;
	}

	@Override
	public LivingEntityRenderState createRenderState() {
		return new LivingEntityRenderState();
	}
}
