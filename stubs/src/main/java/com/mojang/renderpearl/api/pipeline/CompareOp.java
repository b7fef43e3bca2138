// Stand-in for RenderPearl's CompareOp: only what Spectral Magicka calls.
package com.mojang.renderpearl.api.pipeline;

public enum CompareOp {
	GREATER_THAN_OR_EQUAL
}
