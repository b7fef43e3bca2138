// Stand-in for Minecraft's RenderSetup: the textures of a render type (pipeline and options are accepted, not kept).
package net.minecraft.client.renderer.rendertype;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class RenderSetup {
	public final Map<String, Identifier> textures;

	private RenderSetup(Map<String, Identifier> textures) {
		this.textures = textures;
	}

	public static RenderSetupBuilder builder(RenderPipeline pipeline) {
		return new RenderSetupBuilder();
	}

	public enum OutlineProperty {
		/**
		 * Only NONE exists here; Minecraft's type also has outline-drawing and outline-affecting
		 * values.
		 */
		NONE
	}

	public static final class RenderSetupBuilder {
		private final Map<String, Identifier> textures = new LinkedHashMap<>();

		private RenderSetupBuilder() {
		}

		public RenderSetupBuilder setOitPipelines(RenderPipeline pipelines) {
			return this;
		}

		public RenderSetupBuilder withTexture(String sampler, Identifier texture) {
			textures.put(sampler, texture);
			return this;
		}

		public RenderSetupBuilder useLightmap() {
			return this;
		}

		public RenderSetupBuilder useOverlay() {
			return this;
		}

		public RenderSetupBuilder sortOnUpload() {
			return this;
		}

		public RenderSetupBuilder setOutline(OutlineProperty outline) {
			return this;
		}

		public RenderSetup createRenderSetup() {
			return new RenderSetup(textures);
		}
	}
}
