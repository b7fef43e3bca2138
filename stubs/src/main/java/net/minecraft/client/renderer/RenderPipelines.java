// Stand-in for Minecraft's RenderPipelines: the named pipelines the mod and the stand-in's render types use.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

public class RenderPipelines {
	private static final RenderPipeline.Snippet ENTITY_SNIPPET = new RenderPipeline.Snippet();
	public static final RenderPipeline GUI_TEXTURED = pipeline();
	public static final RenderPipeline ENTITY_TRANSLUCENT = pipeline();
	public static final RenderPipeline ENTITY_CUTOUT_NO_CULL = pipeline();
	public static final RenderPipeline EYES = pipeline();
	public static final RenderPipeline OIT_ENTITY = pipeline();

	// a pipeline keeps nothing, so one snippet serves them all
	private static RenderPipeline pipeline() {
		return RenderPipeline.builder(ENTITY_SNIPPET).build();
	}
}
