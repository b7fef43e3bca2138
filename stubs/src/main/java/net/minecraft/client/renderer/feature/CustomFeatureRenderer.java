// Stand-in for Minecraft's CustomFeatureRenderer: only its Submit, which Spectral Magicka creates.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

public final class CustomFeatureRenderer {
	private CustomFeatureRenderer() {
	}

	public record Submit(PoseStack.Pose pose, RenderType renderType, SubmitNodeCollector.CustomGeometryRenderer geometry) {
	}
}
