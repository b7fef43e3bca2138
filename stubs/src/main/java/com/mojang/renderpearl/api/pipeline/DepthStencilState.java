// Stand-in for RenderPearl's DepthStencilState: depth test and depth write of a pipeline.
package com.mojang.renderpearl.api.pipeline;

public record DepthStencilState(CompareOp depthCompare, boolean writeDepth) {
}
