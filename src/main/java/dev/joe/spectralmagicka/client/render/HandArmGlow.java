/*
 * Draws the first-person arm a second time over itself while a cast effect is active, tinted in
 * the selected ability's colour and lit at full brightness. The tint's alpha follows the cast
 * effect's progress, so the glow thins as progress falls. When no cast effect is active, nothing
 * extra is submitted.
 */
package dev.joe.spectralmagicka.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.joe.spectralmagicka.client.ability.ClientAbilityState;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

/**
 * First-person arm glow: while the cast FX runs, the arm is submitted once more, tinted in the selected
 * ability's colour, full bright, fading out with the cast.
 */
public final class HandArmGlow {
    /**
     * Packed maximum block and sky light, so the glow stays bright whatever the scene lighting is.
     */
    private static final int FULL_BRIGHT = 15728880;
    private static final int MAX_ALPHA = 150;

    private HandArmGlow() {
    }

    public static void submitOverlay(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                                     Identifier skinTexture, ModelPart arm) {
        ClientAbilityState state = ClientAbilityState.get();
        if (!state.isCastFxActive()) {
            return;
        }
        // Alpha scales with progress, so a progress of 0.5 gives round(150 * 0.5) = 75.
        int alpha = Math.round(MAX_ALPHA * state.castFxProgress());
        int rgb = state.getSelectedAbility().getRgb();
        int color = ARGB.color(alpha, ARGB.red(rgb), ARGB.green(rgb), ARGB.blue(rgb));
        submitNodeCollector.submitModelPart(arm, poseStack, RenderTypes.entityTranslucent(skinTexture), FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY, color);
    }
}
