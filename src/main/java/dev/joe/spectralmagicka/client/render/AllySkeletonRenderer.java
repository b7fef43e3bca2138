/*
 * Draws ally skeletons with the vanilla skeleton model, armour layers and texture, recolouring the
 * model with a constant dark green from getModelTint. The constructor adds the ally eyes layer on
 * top of the layers the base skeleton renderer sets up, and each frame fills a plain
 * SkeletonRenderState.
 */
package dev.joe.spectralmagicka.client.render;

import dev.joe.spectralmagicka.entity.AllySkeletonEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractSkeletonRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

public class AllySkeletonRenderer extends AbstractSkeletonRenderer<AllySkeletonEntity, SkeletonRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/skeleton/skeleton.png");
    /**
     * An opaque tint applied to the whole model every frame, whatever the state holds.
     */
    private static final int GREEN_LANTERN_TINT = ARGB.color(255, 28, 90, 42);

    public AllySkeletonRenderer(EntityRendererProvider.Context context) {
        super(context, ModelLayers.SKELETON, ModelLayers.SKELETON_ARMOR);
        this.addLayer(new AllySkeletonEyesLayer<>(this));
    }

    @Override
    public Identifier getTextureLocation(SkeletonRenderState state) {
        return TEXTURE;
    }

    @Override
    protected int getModelTint(SkeletonRenderState state) {
        return GREEN_LANTERN_TINT;
    }

    @Override
    public SkeletonRenderState createRenderState() {
        return new SkeletonRenderState();
    }
}
