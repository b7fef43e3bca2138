// Stand-in runtime: the 3D part of a frame (entity renderers, level render events, first-person arm), reported as submitted.
package standin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public final class WorldFrame {
	private static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new HashMap<>();
	private static final AvatarRenderer AVATAR = new AvatarRenderer();
	/**
	 * The arm is always drawn with this default wide skin, not with the local player's own skin.
	 */
	private static final Identifier SKIN = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
	// a frame is drawn right at the last tick
	private static final float PARTIAL_TICKS = 0.0F;

	private WorldFrame() {
	}

	public static String render() {
		Minecraft client = Minecraft.getInstance();
		LocalPlayer player = client.player;
		if (client.level == null || player == null) {
			return "3D: no level\n";
		}
		LevelRenderState levelState = new LevelRenderState();
		levelState.worldPartialTicks = PARTIAL_TICKS;
		CameraRenderState camera = levelState.cameraRenderState;
		camera.pos = player.getEyePosition();
		camera.orientation.rotationYXZ(
				(float) Math.PI - (float) Math.toRadians(player.getYRot()), (float) -Math.toRadians(player.getXRot()), 0.0F);
		// Always first person, whatever camera type the options hold.
		camera.isFirstPerson = true;
		SubmitNodeCollector collector = new SubmitNodeCollector();

		for (Entity entity : client.level.getAllEntities()) {
			if (entity == player) {
				continue;
			}
			EntityRenderer<?, ?> renderer = renderer(entity.getType());
			String line = "entity " + entity + " at " + format(entity.position());
			if (renderer == null) {
				collector.standinLines.add(line + ": no renderer registered");
				continue;
			}
			collector.standinLines.add(line + " (" + renderer.getClass().getSimpleName() + "):");
			submit(renderer, entity, camera, collector);
		}

		collector.standinLines.add("LevelRenderEvents.COLLECT_SUBMITS:");
		LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new Context(levelState, new PoseStack(), collector));

		collector.standinLines.add("first-person right arm (AvatarRenderer.renderHand):");
		PoseStack arm = new PoseStack();
		// the held-item renderer's placement of an empty right hand, not swinging
		arm.translate(0.64F, -0.6F, -0.72F);
		arm.rotateDegrees(Axis.YP, 45.0F);
		arm.translate(-1.0F, 3.6F, 3.5F);
		arm.rotateDegrees(Axis.ZP, 120.0F);
		arm.rotateDegrees(Axis.XP, 200.0F);
		arm.rotateDegrees(Axis.YP, -135.0F);
		arm.translate(5.6F, 0.0F, 0.0F);
		// sky light only: the stand-in world has no block light
		AVATAR.renderRightHand(arm, collector, 15 << 20, SKIN, true);

		StringBuilder out = new StringBuilder(String.format(Locale.ROOT, "3D: camera at eyes %s, yaw %.1f, pitch %.1f, first person%n",
				format(camera.pos), player.getYRot(), player.getXRot()));
		collector.standinLines.forEach(line -> out.append(line).append('\n'));
		out.append("vertices per render type:\n");
		collector.standinVertices.forEach((type, count) -> out.append("  ").append(type).append(": ").append(count).append('\n'));
		return out.toString();
	}

	private static EntityRenderer<?, ?> renderer(EntityType<?> type) {
		EntityRendererProvider<?> provider = EntityRenderers.standinProvider(type);
		return provider == null ? null : RENDERERS.computeIfAbsent(type, t -> provider.create(new EntityRendererProvider.Context()));
	}

	// As the game's entity dispatcher: extract a state, move to the entity (camera-relative), submit.
	@SuppressWarnings("unchecked")
	private static <T extends Entity, S extends EntityRenderState> void submit(EntityRenderer<T, S> renderer, Entity entity,
			CameraRenderState camera, SubmitNodeCollector collector) {
		S state = renderer.createRenderState();
		renderer.extractRenderState((T) entity, state, PARTIAL_TICKS);
		PoseStack poseStack = new PoseStack();
		// Unlike the game's entity dispatcher, this translation adds no render offset from the
		// renderer.
		poseStack.translate(state.x - camera.pos.x, state.y - camera.pos.y, state.z - camera.pos.z);
		renderer.submit(state, poseStack, collector, camera);
	}

	private static String format(Vec3 v) {
		return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", v.x, v.y, v.z);
	}

	private record Context(LevelRenderState levelState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector)
			implements LevelRenderContext {
	}
}
