/*
 * Draws ally spiders with the vanilla spider model and texture, tinted a constant spectral green
 * through getModelTint.
 */
package dev.joe.spectralmagicka.client.render;

import dev.joe.spectralmagicka.entity.AllySpiderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.layers.SpiderEyesLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

public class AllySpiderRenderer extends SpiderRenderer<AllySpiderEntity> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/spider/spider.png");
    private static final int SPECTRAL_GREEN_TINT = ARGB.color(255, 16, 153, 58);

    public AllySpiderRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Removal runs after super(context) has added the stock layers and before the ally layer
        // goes in. AllySpiderEyesLayer is not a SpiderEyesLayer, so it survives the filter and
        // only one set of eyes is drawn.
        this.layers.removeIf(layer -> layer instanceof SpiderEyesLayer);
        this.addLayer(new AllySpiderEyesLayer<>(this));
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return TEXTURE;
    }

    @Override
    protected int getModelTint(LivingEntityRenderState state) {
        return SPECTRAL_GREEN_TINT;
    }
}
