// Stand-in for Minecraft's SubmitNodeCollector: runs each submission at once with a vertex-counting consumer and records it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fabricmc.fabric.api.client.rendering.v1.SubmitRenderPhases;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.feature.CustomFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.ARGB;

/**
 * Unlike Minecraft, which queues submissions for a later render pass, each submit runs its
 * geometry or model parts at once into a counter that keeps only vertex counts and distinct
 * colours. It then adds the count to standinVertices under the render type's name and appends a
 * line to standinLines with the pose's translation, Euler rotation and scale. Nothing is drawn,
 * and light, UVs, overlay and normals are dropped. submitCustomGeometry copies the stack's last
 * pose, while model submits read the stack's last pose after their parts render.
 */
public class SubmitNodeCollector {
	// vertices per render type, and one indented line per submission (in order)
	public final Map<String, Integer> standinVertices = new LinkedHashMap<>();
	public final List<String> standinLines = new ArrayList<>();

	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		custom("geometry", poseStack.last().copy(), renderType, renderer);
	}

	public void submitCustom(SubmitRenderPhases phase, CustomFeatureRenderer.Submit submit) {
		custom("custom " + phase, submit.pose(), submit.renderType(), submit.geometry());
	}

	public void submitModel(EntityModel<?> model, PoseStack poseStack, RenderType renderType, int light, int overlay, int tint) {
		parts("model " + model, model.parts(), poseStack, renderType, light, overlay, tint);
	}

	public void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int light, int overlay, int tint) {
		parts("part " + part.name, List.of(part), poseStack, renderType, light, overlay, tint);
	}

	private void custom(String what, PoseStack.Pose pose, RenderType renderType, CustomGeometryRenderer geometry) {
		Counter counter = new Counter();
		geometry.render(pose, counter);
		record(what + counter.colours(), renderType, counter, pose);
	}

	// each part pushes and pops its own pose, so the stack's last pose is the model's pose afterwards too
	private void parts(String what, List<ModelPart> parts, PoseStack poseStack, RenderType renderType, int light, int overlay, int tint) {
		Counter counter = new Counter();
		for (ModelPart part : parts) {
			part.render(poseStack, counter, light, overlay, tint);
		}
		record(what + " tint " + argb(tint), renderType, counter, poseStack.last());
	}

	private void record(String what, RenderType renderType, Counter counter, PoseStack.Pose pose) {
		standinVertices.merge(renderType.toString(), counter.vertices, Integer::sum);
		standinLines.add("  " + what + " [" + renderType + "]: " + counter.vertices + " vertices, pose " + describe(pose.pose()));
	}

	private static String argb(int color) {
		return "argb(" + ARGB.alpha(color) + "," + ARGB.red(color) + "," + ARGB.green(color) + "," + ARGB.blue(color) + ")";
	}

	// Translation, rotation (XYZ Euler angles, degrees) and scale of a pose matrix.
	private static String describe(Matrix4f matrix) {
		Vector3f t = matrix.getTranslation(new Vector3f());
		Vector3f r = matrix.getUnnormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f());
		Vector3f s = matrix.getScale(new Vector3f());
		return String.format(Locale.ROOT, "translate(%.3f, %.3f, %.3f) rotate(%.1f, %.1f, %.1f) scale(%.3f, %.3f, %.3f)",
				t.x, t.y, t.z, Math.toDegrees(r.x), Math.toDegrees(r.y), Math.toDegrees(r.z), s.x, s.y, s.z);
	}

	// The geometry callback: writes vertices for one pose.
	@FunctionalInterface
	public interface CustomGeometryRenderer {
		void render(PoseStack.Pose pose, VertexConsumer buffer);
	}

	// Counts the vertices written and keeps their colours; the other attributes are dropped.
	private static final class Counter implements VertexConsumer {
		int vertices;
		final Set<Integer> colours = new LinkedHashSet<>();

		// the distinct vertex colours, in order
		String colours() {
			return colours.stream().map(SubmitNodeCollector::argb).collect(Collectors.joining(" ", " colours ", ""));
		}

		@Override
		public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
			vertices++;
			return this;
		}

		@Override
		public VertexConsumer setColor(int argb) {
			colours.add(argb);
			return this;
		}

		@Override
		public VertexConsumer setUv(float u, float v) {
			return this;
		}

		@Override
		public VertexConsumer setOverlay(int packedOverlay) {
			return this;
		}

		@Override
		public VertexConsumer setLight(int packedLight) {
			return this;
		}

		@Override
		public VertexConsumer setNormal(PoseStack.Pose pose, float nx, float ny, float nz) {
			return this;
		}
	}
}
