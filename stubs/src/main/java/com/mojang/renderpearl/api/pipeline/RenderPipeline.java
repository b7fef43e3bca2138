// Stand-in for RenderPearl's RenderPipeline: the pipeline a render type is built on (nothing is rasterised, so it keeps nothing).
package com.mojang.renderpearl.api.pipeline;

import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.resources.Identifier;

public class RenderPipeline {
	private RenderPipeline() {
	}

	public static Builder builder(Snippet snippet) {
		return new Builder();
	}

	// Shared settings several pipelines start from.
	public static final class Snippet {
	}

	// Nothing is rasterised, so the location, shader defines and GPU states are accepted and not kept.
	public static final class Builder {
		private Builder() {
		}

		public Builder withLocation(Identifier location) {
			return this;
		}

		public Builder withShaderDefine(String name, float value) {
			return this;
		}

		public Builder withShaderDefine(String name) {
			return this;
		}

		public Builder withBindGroupLayout(BindGroupLayouts.BindGroupLayout layout) {
			return this;
		}

		public Builder withColorTargetState(ColorTargetState state) {
			return this;
		}

		public Builder withCull(boolean cull) {
			return this;
		}

		public Builder withDepthStencilState(DepthStencilState state) {
			return this;
		}

		public RenderPipeline build() {
			return new RenderPipeline();
		}
	}
}
