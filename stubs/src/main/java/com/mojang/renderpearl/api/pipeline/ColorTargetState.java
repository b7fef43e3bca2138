// Stand-in for RenderPearl's ColorTargetState: how a pipeline writes colour.
package com.mojang.renderpearl.api.pipeline;

public record ColorTargetState(BlendFunction blend) {
}
