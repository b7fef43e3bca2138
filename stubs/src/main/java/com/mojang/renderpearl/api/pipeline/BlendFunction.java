// Stand-in for RenderPearl's BlendFunction: a named blend mode.
package com.mojang.renderpearl.api.pipeline;

public record BlendFunction(String name) {
	public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");
}
