/*
 * Draws a translucent textured sphere around every player whose ward counter is positive, during
 * the level render's submit-collection phase. register() hooks collectSubmits into that event. On
 * each frame collectSubmits reads a snapshot of the client ward state and resolves each id to a
 * loaded player. It works out a centre, radius and faded colour for each one, then queues a
 * deferred draw that submitSphere fills with quads. The render type is built lazily on first use
 * and cached in a static field.
 */
package dev.joe.spectralmagicka.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.CompareOp;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import dev.joe.spectralmagicka.SpectralMagicka;
import dev.joe.spectralmagicka.client.mixin.RenderPipelinesAccessor;
import dev.joe.spectralmagicka.client.mixin.RenderTypeInvoker;
import dev.joe.spectralmagicka.client.ward.ClientWardState;
import dev.joe.spectralmagicka.progression.WarlockUnlocks;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.SubmitRenderPhases;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.feature.CustomFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Ward shell drawn as a translucent sphere.
 * Translucent quads via {@code SubmitNodeCollector#submitCustom} + {@link CustomFeatureRenderer}.
 */
public final class WardDomeRenderer {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("spectral_magicka", "textures/entity/aegis_dome.png");
    /**
     * Null until the first renderType() call. After that it holds the one shared type used for
     * every shell.
     */
    private static RenderType renderType;
    private static final int FULL_BRIGHT = 15728880;
    /**
     * 12 latitude bands by 20 longitude slices gives 240 quads (960 vertices) per shell.
     */
    private static final int LAT_SEGMENTS = 12;
    private static final int LON_SEGMENTS = 20;
    /** Translucent blue — Aegis shell over caster. */
    private static final int SHELL_COLOR = ARGB.color(140, 170, 220, 255);
    /** Slightly stronger when looking through own ward in first person. */
    private static final int FP_SHELL_COLOR = ARGB.color(160, 185, 230, 255);

    private WardDomeRenderer() {
    }

    /**
     * Lazily built on the first draw and reused afterwards. Culling is turned off so the inside
     * faces are drawn too, which keeps the shell visible to a player standing within it. The
     * sortOnUpload setting orders the translucent quads before drawing.
     */
    private static RenderType renderType() {
        if (renderType == null) {
            RenderPipeline pipeline = RenderPipeline.builder(RenderPipelinesAccessor.spectral$entitySnippet())
                    .withLocation(Identifier.fromNamespaceAndPath("spectral_magicka", "pipeline/aegis_shell"))
                    .withShaderDefine("ALPHA_CUTOUT", 0.1F)
                    .withShaderDefine("PER_FACE_LIGHTING")
                    .withBindGroupLayout(BindGroupLayouts.SAMPLER1)
                    .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
                    .withCull(false)
                    .withDepthStencilState(new DepthStencilState(CompareOp.GREATER_THAN_OR_EQUAL, false))
                    .build();
            RenderSetup setup = RenderSetup.builder(pipeline)
                    .setOitPipelines(RenderPipelines.OIT_ENTITY)
                    .withTexture("Sampler0", TEXTURE)
                    .useLightmap()
                    .useOverlay()
                    .sortOnUpload()
                    .setOutline(RenderSetup.OutlineProperty.NONE)
                    .createRenderSetup();
            renderType = RenderTypeInvoker.spectral$create("spectral_magicka:aegis_shell", setup);
        }
        return renderType;
    }

    public static void register() {
        // Must be called once during client setup. Calling it again would register the listener
        // twice and draw every shell twice.
        LevelRenderEvents.COLLECT_SUBMITS.register(WardDomeRenderer::collectSubmits);
        SpectralMagicka.LOGGER.info("Registered WardDomeRenderer (LevelRenderEvents.COLLECT_SUBMITS)");
    }

    private static void collectSubmits(LevelRenderContext context) {
        // Maps player id to remaining ward ticks. An empty snapshot skips all per-frame lookups.
        Map<UUID, Integer> wards = ClientWardState.snapshot();
        if (wards.isEmpty()) {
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
        Player local = client.player;

        for (Map.Entry<UUID, Integer> entry : wards.entrySet()) {
            // Zero or negative counts are treated as no ward. Ids of players not loaded in this
            // level are skipped below.
            if (entry.getValue() <= 0) {
                continue;
            }
            Player player = level.getPlayerByUUID(entry.getKey());
            if (player == null || player.isRemoved()) {
                continue;
            }

            // Interpolated with the partial tick so the shell moves smoothly between ticks. The
            // centre is then raised 0.95 blocks above the feet.
            Vec3 pos = player.getPosition(partialTicks);
            double cx = pos.x;
            double cy = pos.y + 0.95D;
            double cz = pos.z;

            // The local player's own ward in first person is drawn 5% larger and a bit more
            // opaque.
            boolean firstPersonSelf = camera.isFirstPerson && local != null && player.getUUID().equals(local.getUUID());
            float radius = WarlockUnlocks.AEGIS_RADIUS;
            if (firstPersonSelf) {
                radius *= 1.05F;
            }

            int color = firstPersonSelf ? FP_SHELL_COLOR : SHELL_COLOR;
            int remaining = entry.getValue();
            // Fades during the last ten ticks. Alpha scales with remaining/10 but never drops
            // below 40. For example, 5 ticks gives 140 × 0.5 = 70, while 1 tick gives 14, which is
            // raised to 40.
            if (remaining < 10) {
                float life = remaining / 10.0F;
                int alpha = Math.max(40, Math.round(ARGB.alpha(color) * life));
                color = ARGB.color(alpha, ARGB.red(color), ARGB.green(color), ARGB.blue(color));
            }

            // radius and color are reassigned above, so final copies are needed for the lambda to
            // capture them.
            final float r = radius;
            final int shellColor = color;
            poseStack.pushPose();
            // Positions are made relative to the camera, matching the camera-relative pose stack
            // of the level render.
            poseStack.translate(cx - camPos.x, cy - camPos.y, cz - camPos.z);
            // The draw runs later through the lambda, so the current pose is copied before popPose
            // undoes the translation.
            collector.submitCustom(SubmitRenderPhases.AFTER_TERRAIN, new CustomFeatureRenderer.Submit(
                    poseStack.last().copy(),
                    renderType(),
                    (pose, buffer) -> submitSphere(buffer, pose, r, shellColor)
            ));
            poseStack.popPose();
        }
    }

    /**
     * Builds a sphere of the given radius around the pose origin. phi goes from 0 to π, so y =
     * cos(phi) runs from the top (1) to the bottom (-1). sin(phi) is the ring radius at that
     * height, and theta goes around the ring.
     */
    private static void submitSphere(VertexConsumer buffer, PoseStack.Pose pose, float radius, int color) {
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
                float theta0 = (float) (Math.PI * 2 * u0);
                float theta1 = (float) (Math.PI * 2 * u1);

                // Points on the unit sphere. Scaled by radius they become positions, and unscaled
                // they serve directly as outward normals.
                float x00 = ring0 * Mth.cos(theta0);
                float z00 = ring0 * Mth.sin(theta0);
                float x10 = ring0 * Mth.cos(theta1);
                float z10 = ring0 * Mth.sin(theta1);
                float x01 = ring1 * Mth.cos(theta0);
                float z01 = ring1 * Mth.sin(theta0);
                float x11 = ring1 * Mth.cos(theta1);
                float z11 = ring1 * Mth.sin(theta1);

                // Corners are emitted in quad order (lat0,lon0), (lat0,lon1), (lat1,lon1),
                // (lat1,lon0). At the poles the ring radius is 0, so the two upper or lower
                // corners coincide and the quad collapses to a triangle.
                vertex(buffer, pose, x00 * radius, y0 * radius, z00 * radius, u0, v0, x00, y0, z00, color);
                vertex(buffer, pose, x10 * radius, y0 * radius, z10 * radius, u1, v0, x10, y0, z10, color);
                vertex(buffer, pose, x11 * radius, y1 * radius, z11 * radius, u1, v1, x11, y1, z11, color);
                vertex(buffer, pose, x01 * radius, y1 * radius, z01 * radius, u0, v1, x01, y1, z01, color);
            }
        }
    }

    private static void vertex(
            VertexConsumer buffer,
            PoseStack.Pose pose,
            float x,
            float y,
            float z,
            float u,
            float v,
            float nx,
            float ny,
            float nz,
            int color
    ) {
        // Every vertex gets the same colour, no overlay and the constant FULL_BRIGHT light value.
        // The normal is transformed by the same pose as the position.
        buffer.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, nx, ny, nz);
    }

}
