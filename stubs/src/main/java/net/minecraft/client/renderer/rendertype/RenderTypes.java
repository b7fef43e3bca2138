// Stand-in for Minecraft's RenderTypes: the render type factories the mod and the stand-in's renderers use.
package net.minecraft.client.renderer.rendertype;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class RenderTypes {
	private RenderTypes() {
	}

	public static RenderType entityTranslucent(Identifier texture) {
		return textured("entity_translucent", RenderPipelines.ENTITY_TRANSLUCENT, texture);
	}

	public static RenderType entityCutoutNoCull(Identifier texture) {
		return textured("entity_cutout_no_cull", RenderPipelines.ENTITY_CUTOUT_NO_CULL, texture);
	}

	public static RenderType eyes(Identifier texture) {
		return textured("eyes", RenderPipelines.EYES, texture);
	}

	/**
	 * Builds a new render type each call; Minecraft caches one per texture.
	 */
	private static RenderType textured(String name, RenderPipeline pipeline, Identifier texture) {
		return RenderType.create(name, RenderSetup.builder(pipeline).withTexture("Sampler0", texture).createRenderSetup());
	}
}
