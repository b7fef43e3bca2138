// Stand-in for Minecraft's ModelPart: one box about a pivot, drawn as six quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
	public final String name;
	private final float x, y, z;
	private final float[] box;

	// pivot (x, y, z) and box (min x, y, z, size x, y, z), in pixels (1/16 block)
	public ModelPart(String name, float x, float y, float z, float... box) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
		this.box = box;
	}

	public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
		poseStack.pushPose();
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		PoseStack.Pose pose = poseStack.last();
		for (int axis = 0; axis < 3; axis++) {
			int a = (axis + 1) % 3;
			int b = (axis + 2) % 3;
			for (int side = 0; side < 2; side++) {
				float[] normal = new float[3];
				normal[axis] = side == 0 ? -1.0F : 1.0F;
				for (int corner = 0; corner < 4; corner++) {
					float u = corner == 1 || corner == 2 ? 1.0F : 0.0F;
					float v = corner >= 2 ? 1.0F : 0.0F;
					float[] p = new float[3];
					p[axis] = box[axis] + side * box[axis + 3];
					p[a] = box[a] + u * box[a + 3];
					p[b] = box[b] + v * box[b + 3];
					buffer.addVertex(pose, p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F)
							.setColor(color)
							.setUv(u, v)
							.setOverlay(overlay)
							.setLight(light)
							.setNormal(pose, normal[0], normal[1], normal[2]);
				}
			}
		}
		poseStack.popPose();
	}
}
