/*
 * Supplies the glowing eyes for ally spiders: the inherited EyesLayer renders the parent spider
 * model with this eyes render type, built once from the mod's texture. AllySpiderRenderer installs
 * it in place of the vanilla spider eyes layer.
 */
package dev.joe.spectralmagicka.client.render;

import net.minecraft.client.model.monster.spider.SpiderModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class AllySpiderEyesLayer<M extends SpiderModel> extends EyesLayer<LivingEntityRenderState, M> {
    private static final RenderType EYES =
            RenderTypes.eyes(Identifier.fromNamespaceAndPath("spectral_magicka", "textures/entity/ally_spider_eyes.png"));

    public AllySpiderEyesLayer(RenderLayerParent<LivingEntityRenderState, M> renderer) {
        super(renderer);
    }

    @Override
    public RenderType renderType() {
        return EYES;
    }
}
