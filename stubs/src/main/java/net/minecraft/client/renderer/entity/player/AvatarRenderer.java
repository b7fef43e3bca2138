// Stand-in for Minecraft's AvatarRenderer: only the first-person hand (the player model's arm).
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Unlike Minecraft's AvatarRenderer, a living entity renderer with both hands, this is a plain
 * class drawing only the right arm.
 */
public class AvatarRenderer {
	private final HumanoidModel<LivingEntityRenderState> model = new HumanoidModel<>(ModelLayers.PLAYER);

	public void renderRightHand(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, Identifier skinTexture, boolean hasSleeve) {
		renderHand(poseStack, collector, lightCoords, skinTexture, model.rightArm, hasSleeve);
	}

	// Sleeves are not modelled in the stand-in: hasSleeve changes nothing.
	private void renderHand(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, Identifier skinTexture, ModelPart arm, boolean hasSleeve) {
		submitNodeCollector.submitModelPart(arm, poseStack, RenderTypes.entityTranslucent(skinTexture), lightCoords, OverlayTexture.NO_OVERLAY, -1);
	}
}
