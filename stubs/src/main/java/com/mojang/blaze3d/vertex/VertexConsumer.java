// Stand-in for Blaze3D's VertexConsumer: the vertex builder the mod's geometry writes into.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

	VertexConsumer setColor(int argb);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setOverlay(int packedOverlay);

	VertexConsumer setLight(int packedLight);

	VertexConsumer setNormal(PoseStack.Pose pose, float nx, float ny, float nz);
}
