/*
 * Hooks the player's hand rendering from both ends. At the start of renderHand the pose stack gets
 * the cast flick transform. At its return, a glow overlay is submitted for the same arm with the
 * same pose stack, light and skin texture.
 */
package dev.joe.spectralmagicka.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.joe.spectralmagicka.client.render.HandArmGlow;
import dev.joe.spectralmagicka.client.render.HandCastFlick;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {

    /**
     * At HEAD the flick changes the pose before vanilla submits the arm, so the arm itself is
     * moved.
     */
    @Inject(method = "renderHand", at = @At("HEAD"))
    private void spectral$castFlick(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                                    int lightCoords, Identifier skinTexture, ModelPart arm,
                                    boolean hasSleeve, CallbackInfo ci) {
        HandCastFlick.apply(poseStack);
    }

    /**
     * At RETURN the arm is already submitted, so the overlay is added on top using the pose stack
     * as it stands after renderHand.
     */
    @Inject(method = "renderHand", at = @At("RETURN"))
    private void spectral$armGlow(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                                  int lightCoords, Identifier skinTexture, ModelPart arm,
                                  boolean hasSleeve, CallbackInfo ci) {
        HandArmGlow.submitOverlay(poseStack, submitNodeCollector, lightCoords, skinTexture, arm);
    }
}
