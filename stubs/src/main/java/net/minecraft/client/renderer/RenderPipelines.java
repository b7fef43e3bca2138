// Stand-in for Minecraft's RenderPipelines: the named pipelines the mod and the stand-in's render types use.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class RenderPipelines {
	private static final RenderPipeline.Snippet ENTITY_SNIPPET = new RenderPipeline.Snippet();
	private static final RenderPipeline.Snippet GUI_SNIPPET = new RenderPipeline.Snippet();
	public static final RenderPipeline GUI_TEXTURED = pipeline(GUI_SNIPPET, "gui_textured");
	public static final RenderPipeline ENTITY_TRANSLUCENT = pipeline(ENTITY_SNIPPET, "entity_translucent");
	public static final RenderPipeline ENTITY_CUTOUT_NO_CULL = pipeline(ENTITY_SNIPPET, "entity_cutout_no_cull");
	public static final RenderPipeline EYES = pipeline(ENTITY_SNIPPET, "eyes");
	public static final RenderPipeline OIT_ENTITY = pipeline(ENTITY_SNIPPET, "oit_entity");

	private static RenderPipeline pipeline(RenderPipeline.Snippet snippet, String name) {
		return RenderPipeline.builder(snippet).withLocation(Identifier.withDefaultNamespace("pipeline/" + name)).build();
	}
}
