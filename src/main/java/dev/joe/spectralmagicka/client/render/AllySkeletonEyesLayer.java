/*
 * Adds a glowing eyes overlay to ally skeletons by returning an eyes render type built once from a
 * mod texture; the inherited EyesLayer draws the parent model with that type. The model type
 * parameter lets any humanoid skeleton-state model host the layer.
 */
package dev.joe.spectralmagicka.client.render;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class AllySkeletonEyesLayer<M extends HumanoidModel<SkeletonRenderState>> extends EyesLayer<SkeletonRenderState, M> {
    private static final RenderType EYES = RenderTypes.eyes(Identifier.fromNamespaceAndPath("spectral_magicka", "textures/entity/ally_skeleton_eyes.png"));

    public AllySkeletonEyesLayer(RenderLayerParent<SkeletonRenderState, M> renderer) {
        super(renderer);
    }

    @Override
    public RenderType renderType() {
        return EYES;
    }
}
