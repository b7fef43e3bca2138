// Stand-in for Blaze3D's PoseStack: a stack of JOML pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Quaternionfc;

import com.mojang.math.Axis;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.push(new Pose(new Matrix4f()));
	}

	public void pushPose() {
		poses.push(last().copy());
	}

	public void popPose() {
		poses.pop();
	}

	public Pose last() {
		return poses.peek();
	}

	public void translate(double x, double y, double z) {
		last().pose.translate((float) x, (float) y, (float) z);
	}

	public void scale(float x, float y, float z) {
		last().pose.scale(x, y, z);
	}

	public void rotate(Quaternionfc rotation) {
		last().pose.rotate(rotation);
	}

	public void rotateDegrees(Axis axis, float degrees) {
		rotate(new Quaternionf().rotateAxis((float) Math.toRadians(degrees), axis.x, axis.y, axis.z));
	}

	// One entry of the stack: the pose matrix.
	public static final class Pose {
		/**
		 * Only the pose matrix is kept. Minecraft's Pose also carries a normal matrix, which this
		 * stub lacks.
		 */
		private final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f pose() {
			return pose;
		}

		public Pose copy() {
			return new Pose(new Matrix4f(pose));
		}
	}
}
