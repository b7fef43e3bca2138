/*
 * Draws a translucent, textured, full-bright box around each entity in the client's ice-cube map
 * during the level render's submit-collection event, which register hooks up. For each frame,
 * collectSubmits looks up every entity id in the map and inflates that entity's bounding box. It
 * works out a fading colour from the entity's map value and moves the pose to the box corner
 * relative to the camera. It then hands submitCube the box size, and submitCube emits six quads
 * through quad and vertex, one vertex at a time.
 */
package dev.joe.spectralmagicka.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.client.icecube.ClientIceCubeState;

import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Deep Freeze ice cube: a translucent ice box around each frozen entity, fading out over its last ticks.
 */
public final class IceCubeRenderer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("spectral_magicka",
            "textures/entity/quanduit_ice.png");
    private static final RenderType RENDER_TYPE = RenderTypes.entityTranslucent(TEXTURE);
    private static final int FULL_BRIGHT = 15728880;
    private static final int FADE_TICKS = 10;
    /**
     * Padding in blocks on every side, so a box 0.6 wide becomes 0.84 wide.
     */
    private static final double MARGIN = 0.12;

    private IceCubeRenderer() {
    }

    public static void register() {
        LevelRenderEvents.COLLECT_SUBMITS.register(IceCubeRenderer::collectSubmits);
        SpectralMagicka.LOGGER.info("Registered IceCubeRenderer (LevelRenderEvents.COLLECT_SUBMITS)");
    }

    private static void collectSubmits(LevelRenderContext context) {
        Map<Integer, Integer> cubes = ClientIceCubeState.snapshot();
        ClientLevel level = Minecraft.getInstance().level;
        if (cubes.isEmpty() || level == null) {
            return;
        }
        Vec3 camPos = context.levelState().cameraRenderState.pos;
        PoseStack poseStack = context.poseStack();
        for (Map.Entry<Integer, Integer> cube : cubes.entrySet()) {
            Entity entity = level.getEntity(cube.getKey());
            // An id with no loaded client entity is skipped for this frame but is not removed from
            // the ice-cube state.
            if (entity == null) {
                continue;
            }
            AABB box = entity.getBoundingBox().inflate(MARGIN);
            // Values below FADE_TICKS fade linearly. A value of 5 gives fade 0.5 and alpha 75, and
            // any value of 10 or more keeps alpha at 150.
            float fade = Math.min(1f, cube.getValue() / (float) FADE_TICKS);
            int color = ARGB.color(Math.round(150 * fade), 190, 230, 255);
            // The push/pop pair keeps this entity's translation from carrying over to the next
            // one. Translating to the box's minimum corner minus the camera position lets the
            // cube's vertices run from 0 to dx, dy, dz.
            poseStack.pushPose();
            poseStack.translate(box.minX - camPos.x, box.minY - camPos.y, box.minZ - camPos.z);
            float dx = (float) (box.maxX - box.minX);
            float dy = (float) (box.maxY - box.minY);
            float dz = (float) (box.maxZ - box.minZ);
            context.submitNodeCollector().submitCustomGeometry(poseStack, RENDER_TYPE,
                    (pose, buffer) -> submitCube(buffer, pose, dx, dy, dz, color));
            poseStack.popPose();
        }
    }

    /**
     * Each face lists its corners in the order quad maps to texture corners (0,0), (1,0), (1,1),
     * (0,1). The texture therefore spans each face exactly once whatever the box size, and each
     * normal points out of its face.
     */
    private static void submitCube(VertexConsumer buffer, PoseStack.Pose pose, float dx, float dy, float dz, int color) {
        // bottom, top
        quad(buffer, pose, color, 0, -1, 0, 0, 0, 0, dx, 0, 0, dx, 0, dz, 0, 0, dz);
        quad(buffer, pose, color, 0, 1, 0, 0, dy, dz, dx, dy, dz, dx, dy, 0, 0, dy, 0);
        // north, south
        quad(buffer, pose, color, 0, 0, -1, 0, dy, 0, dx, dy, 0, dx, 0, 0, 0, 0, 0);
        quad(buffer, pose, color, 0, 0, 1, 0, 0, dz, dx, 0, dz, dx, dy, dz, 0, dy, dz);
        // west, east
        quad(buffer, pose, color, -1, 0, 0, 0, 0, 0, 0, 0, dz, 0, dy, dz, 0, dy, 0);
        quad(buffer, pose, color, 1, 0, 0, dx, dy, 0, dx, dy, dz, dx, 0, dz, dx, 0, 0);
    }

    /**
     * Writes four vertices that share one colour and normal, with a fixed texture corner per
     * vertex slot.
     */
    private static void quad(VertexConsumer buffer, PoseStack.Pose pose, int color, float nx, float ny, float nz,
                             float x0, float y0, float z0, float x1, float y1, float z1,
                             float x2, float y2, float z2, float x3, float y3, float z3) {
        vertex(buffer, pose, x0, y0, z0, 0f, 0f, nx, ny, nz, color);
        vertex(buffer, pose, x1, y1, z1, 1f, 0f, nx, ny, nz, color);
        vertex(buffer, pose, x2, y2, z2, 1f, 1f, nx, ny, nz, color);
        vertex(buffer, pose, x3, y3, z3, 0f, 1f, nx, ny, nz, color);
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz, int color) {
        // Full-bright light and no overlay keep the ice unaffected by the light level and by the
        // entity overlay.
        buffer.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, nx, ny, nz);
    }
}
