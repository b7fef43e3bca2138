/*
 * Draws a short-lived translucent sphere shell at each Quanduit impact point during level
 * rendering. register hooks collectSubmits into the level-render submit event. Each frame,
 * collectSubmits takes a snapshot from ClientQuanduitImpactState, derives a radius and alpha from
 * each impact's life progress, and submits custom geometry built by submitSphere and vertex.
 * Nothing is submitted when there are no impacts or no client level.
 */
package dev.joe.spectralmagicka.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.client.quanduit.ClientQuanduitImpactState;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Isolated 3D burst for Quanduit impacts (brief translucent sphere-shell).
 */
public final class QuanduitImpactRenderer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("spectral_magicka",
            "textures/entity/quanduit_ice.png");
    /**
     * Translucent entity render type over the ice texture; the alpha of the shell colour controls
     * how see-through it is.
     */
    private static final RenderType RENDER_TYPE = RenderTypes.entityTranslucent(TEXTURE);
    /**
     * Maximum packed block and sky light, so the shell looks the same regardless of its
     * surroundings.
     */
    private static final int FULL_BRIGHT = 15728880;
    /**
     * Tessellation of 10 latitude bands by 16 longitude segments gives 160 quads per impact.
     */
    private static final int LAT_SEGMENTS = 10;
    private static final int LON_SEGMENTS = 16;

    private QuanduitImpactRenderer() {
    }

    public static void register() {
        LevelRenderEvents.COLLECT_SUBMITS.register(QuanduitImpactRenderer::collectSubmits);
        SpectralMagicka.LOGGER.info("Registered QuanduitImpactRenderer (LevelRenderEvents.COLLECT_SUBMITS)");
    }

    private static void collectSubmits(LevelRenderContext context) {
        List<ClientQuanduitImpactState.Impact> impacts = ClientQuanduitImpactState.snapshot();
        if (impacts.isEmpty()) {
            return;
        }
        Minecraft client = Minecraft.getInstance();
        ClientLevel level = client.level;
        if (level == null) {
            return;
        }
        CameraRenderState camera = context.levelState().cameraRenderState;
        Vec3 camPos = camera.pos;
        float partialTicks = context.levelState().worldPartialTicks;
        PoseStack poseStack = context.poseStack();
        SubmitNodeCollector collector = context.submitNodeCollector();

        for (ClientQuanduitImpactState.Impact impact : impacts) {
            // Life progress is interpolated with partial ticks, so the growth and fade move
            // smoothly between game ticks.
            float life = impact.lifeProgress(partialTicks);
            float expand;
            // Expansion eases from 0 to 1 over the first 22% of life, then keeps growing linearly.
            // At life 1 it reaches 1 + 0.78 × 0.42 ≈ 1.33 for a nova and ≈ 1.23 otherwise.
            if (life < 0.22f) {
                expand = easeOut(life / 0.22f);
            } else {
                expand = 1f + (life - 0.22f) * (impact.nova ? 0.42f : 0.30f);
            }
            float alphaMul;
            // Alpha fades in over 0–0.12, holds, then fades out linearly from 0.5 to 1; for
            // example, life 0.75 gives 0.5.
            if (life < 0.12f) {
                alphaMul = life / 0.12f;
            } else if (life > 0.50f) {
                alphaMul = 1f - ((life - 0.50f) / 0.50f);
            } else {
                alphaMul = 1f;
            }
            alphaMul = Mth.clamp(alphaMul, 0f, 1f);
            // Nearly invisible shells are skipped, which covers the very start and end of each
            // impact's life.
            if (alphaMul < 0.02f) {
                continue;
            }
            float baseScale = impact.nova ? 0.58f : 0.42f;
            // For example, an impact radius of 4 on a nova at full expansion gives 4 × 0.58 × 1 =
            // 2.32.
            float radius = impact.radius * baseScale * expand;
            // Face alpha never drops below 24 while drawn; for example, a non-nova at alphaMul 0.1
            // gives round(14.5) = 15, which is raised to 24.
            int faceAlpha = Math.max(24, Math.round((impact.nova ? 165 : 145) * alphaMul));
            int shellColor = ARGB.color(faceAlpha, 170, 220, 255);

            poseStack.pushPose();
            // Translating by impact minus camera position puts the sphere in camera-relative
            // space. The push and pop keep each impact's offset from carrying into the next.
            poseStack.translate(impact.x - camPos.x, impact.y - camPos.y, impact.z - camPos.z);
            collector.submitCustomGeometry(poseStack, RENDER_TYPE,
                    (pose, buffer) -> submitSphere(buffer, pose, radius, shellColor));
            poseStack.popPose();
        }
    }

    private static void submitSphere(VertexConsumer buffer, PoseStack.Pose pose, float radius, int color) {
        // phi runs from 0 to π pole to pole, so y = cos(phi) goes from 1 to −1 and sin(phi) is the
        // ring radius at that latitude. The first and last bands narrow to a point at the poles.
        for (int lat = 0; lat < LAT_SEGMENTS; lat++) {
            float v0 = lat / (float) LAT_SEGMENTS;
            float v1 = (lat + 1) / (float) LAT_SEGMENTS;
            float phi0 = (float) (Math.PI * v0);
            float phi1 = (float) (Math.PI * v1);
            float y0 = Mth.cos(phi0);
            float y1 = Mth.cos(phi1);
            float ring0 = Mth.sin(phi0);
            float ring1 = Mth.sin(phi1);
            for (int lon = 0; lon < LON_SEGMENTS; lon++) {
                float u0 = lon / (float) LON_SEGMENTS;
                float u1 = (lon + 1) / (float) LON_SEGMENTS;
                float theta0 = (float) (Math.PI * 2.0 * u0);
                float theta1 = (float) (Math.PI * 2.0 * u1);
                float x00 = ring0 * Mth.cos(theta0);
                float z00 = ring0 * Mth.sin(theta0);
                float x10 = ring0 * Mth.cos(theta1);
                float z10 = ring0 * Mth.sin(theta1);
                float x01 = ring1 * Mth.cos(theta0);
                float z01 = ring1 * Mth.sin(theta0);
                float x11 = ring1 * Mth.cos(theta1);
                float z11 = ring1 * Mth.sin(theta1);
                // Each cell is a quad of four points on the unit sphere, scaled by radius. The
                // unscaled point doubles as the outward normal, and u,v span the texture once
                // around and once from top to bottom.
                vertex(buffer, pose, x00 * radius, y0 * radius, z00 * radius, u0, v0, x00, y0, z00, color);
                vertex(buffer, pose, x10 * radius, y0 * radius, z10 * radius, u1, v0, x10, y0, z10, color);
                vertex(buffer, pose, x11 * radius, y1 * radius, z11 * radius, u1, v1, x11, y1, z11, color);
                vertex(buffer, pose, x01 * radius, y1 * radius, z01 * radius, u0, v1, x01, y1, z01, color);
            }
        }
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz, int color) {
        // Sets the position, colour, UV, no overlay tint, full light, and a normal transformed by
        // the pose.
        buffer.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, nx, ny, nz);
    }

    /**
     * Quadratic ease-out with input clamped to 0..1; t = 0.5 gives 0.75.
     */
    private static float easeOut(float t) {
        t = Mth.clamp(t, 0f, 1f);
        return 1f - (1f - t) * (1f - t);
    }
}
