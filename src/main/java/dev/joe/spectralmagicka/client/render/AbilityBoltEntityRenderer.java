/*
 * Draws ability bolt entities in one of three shapes, chosen again for each frame.
 * extractRenderState reads the bolt's ability, and for pyrokinetic bolts whether it is a greater
 * pyre. It then fills the render state with a scale, colour, layer count, hot-core flag and two
 * mesh flags, plus a yaw and pitch from velocity for the mesh shapes. submit reads those flags to
 * pick the greater-pyre blast mesh, the quanduit ice prism or the camera-facing billboard stack,
 * so extractRenderState must fill a state before submit draws it. Both meshes are built along
 * local +Z from quads emitted through prismQuad and vertex at full brightness, while billboards
 * use the state's light coordinates.
 */
package dev.joe.spectralmagicka.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.entity.AbilityBoltEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Renders ability bolts. Each kind gets its own shape:
 *
 * <ul>
 *   <li><b>Default</b> — camera-facing billboard quads tinted with the ability colour.</li>
 *   <li><b>Pyrokinetic</b> — a hot-core billboard, or for a greater pyre a shaped blast mesh
 *       textured with {@code spectral_magicka:textures/entity/pyre_blast.png}.</li>
 *   <li><b>Quanduit</b> — 6-sided transparent ice prism; long axis along travel.</li>
 * </ul>
 */
public class AbilityBoltEntityRenderer extends EntityRenderer<AbilityBoltEntity, AbilityBoltEntityRenderState> {

    /**
     * Each billboard layer maps this whole texture onto a single quad, using UV 0 to 1.
     */
    private static final Identifier BILLBOARD_TEXTURE =
            Identifier.withDefaultNamespace("textures/particle/generic_0.png");
    private static final RenderType BILLBOARD_TYPE = RenderTypes.entityTranslucent(BILLBOARD_TEXTURE);

    private static final Identifier ICE_TEXTURE =
            Identifier.fromNamespaceAndPath("spectral_magicka", "textures/entity/quanduit_ice.png");
    private static final RenderType ICE_TYPE = RenderTypes.entityTranslucent(ICE_TEXTURE);

    private static final Identifier PYRE_TEXTURE =
            Identifier.fromNamespaceAndPath("spectral_magicka", "textures/entity/pyre_blast.png");
    private static final RenderType PYRE_TYPE = RenderTypes.entityTranslucent(PYRE_TEXTURE);

    /**
     * Packed light used for every prism and blast vertex, so those meshes ignore
     * state.lightCoords; only billboards use the state's light.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Hex facet count for the ice prism and its core spine; the angle offset 0.5235988 in
     * submitPrismMesh is half of one facet at this count, so changing this without that offset
     * turns the hexagon off its current alignment.
     */
    private static final int PRISM_SIDES = 6;
    /** Facet count of the pyre blast mesh. */
    private static final int BLAST_SIDES = 8;

    public AbilityBoltEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.15F;
    }

    /**
     * Reports block light 15 for any position, so a bolt in a dark spot is not dimmed by the block
     * light around it.
     */
    @Override
    protected int getBlockLightLevel(AbilityBoltEntity entity, BlockPos pos) {
        return 15;
    }

    /**
     * Exactly one shape is drawn per bolt; fireBlastMesh is tested first, so if both mesh flags
     * were set the blast mesh would win. The base submit still runs after whichever shape was
     * drawn.
     */
    @Override
    public void submit(
            AbilityBoltEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera
    ) {
        if (state.fireBlastMesh) {
            submitFireBlastMesh(state, poseStack, submitNodeCollector);
        } else if (state.crystalPrism) {
            submitCrystalPrism(state, poseStack, submitNodeCollector);
        } else {
            submitBillboard(state, poseStack, submitNodeCollector, camera);
        }
        super.submit(state, poseStack, submitNodeCollector, camera);
    }

    /* ───────────────────────── billboard ───────────────────────── */

    private void submitBillboard(
            AbilityBoltEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera
    ) {
        // Outer push: a uniform scale, then the camera's rotation so each layer's XY quad faces
        // the viewer; the matching pop at the end leaves the entity pose untouched.
        poseStack.pushPose();
        poseStack.scale(state.scale, state.scale, state.scale);
        poseStack.rotate(camera.orientation);

        // Layers grow and fade outward. For a small pyrokinetic bolt (colour alpha 220, two
        // layers), layer 0 is 1.0 wide with alpha 220 and layer 1 is 1.38 wide with alpha max(55,
        // 220 - 45) = 175; the floor of 55 keeps deep layers visible.
        for (int layer = 0; layer < state.layers; layer++) {
            float layerScale = 1.0F + layer * 0.38F;
            int alpha = Math.max(55, ARGB.alpha(state.color) - layer * 45);
            int baseR = ARGB.red(state.color);
            int baseG = ARGB.green(state.color);
            int baseB = ARGB.blue(state.color);

            int layerColor;
            // Hot-core bolts ignore the base colour for their first two layers: layer 0 becomes a
            // near-white core with alpha raised by 20 and capped at 255 (220 becomes 240), and
            // layer 1 an orange ring at the plain layer alpha; any later layers fall through to
            // the tinted branch.
            if (state.hotCore && layer == 0) {
                layerColor = ARGB.color(Math.min(255, alpha + 20), 255, 245, 200);
            } else if (state.hotCore && layer == 1) {
                layerColor = ARGB.color(alpha, 255, 200, 60);
            } else {
                // Other layers lighten the base colour by layer index (red +30, green +20, blue
                // +10 per step, each clamped to 255); layer 0 keeps the base colour unchanged.
                int r = Math.min(255, baseR + 30 * layer);
                int g = Math.min(255, baseG + 20 * layer);
                int b = Math.min(255, baseB + 10 * layer);
                layerColor = ARGB.color(alpha, r, g, b);
            }
            // Half-width in pre-scale units; the final size is layerScale times state.scale, e.g.
            // 0.45 for a default bolt's single layer.
            float half = 0.5F * layerScale;

            poseStack.pushPose();
            // The callback captures this iteration's layerColor and half, so each layer's quad
            // keeps its own size and colour whenever it is invoked. Corners run counter-clockwise
            // from bottom-left, with V = 1 at the bottom so the texture appears upright.
            submitNodeCollector.submitCustomGeometry(poseStack, BILLBOARD_TYPE, (pose, buffer) -> {
                billboardVertex(buffer, pose, state.lightCoords, -half, -half, 0.0F, 1.0F, layerColor);
                billboardVertex(buffer, pose, state.lightCoords, half, -half, 1.0F, 1.0F, layerColor);
                billboardVertex(buffer, pose, state.lightCoords, half, half, 1.0F, 0.0F, layerColor);
                billboardVertex(buffer, pose, state.lightCoords, -half, half, 0.0F, 0.0F, layerColor);
            });
            poseStack.popPose();
        }

        poseStack.popPose();
    }

    /* ───────────────────────── crystal prism (quanduit) ───────────────────────── */

    private void submitCrystalPrism(
            AbilityBoltEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector
    ) {
        poseStack.pushPose();
        // Turns local +Z onto the travel direction: the X rotation by minus pitch tilts +Z toward
        // +Y first, then yaw swings it about Y. For velocity (1, 0, 0), yaw is 90 and pitch 0, so
        // +Z maps to +X.
        poseStack.rotateDegrees(Axis.YP, state.yawDeg);
        poseStack.rotateDegrees(Axis.XP, -state.pitchDeg);

        // Every prism dimension scales with state.scale; at the quanduit scale of 1.0 this gives
        // length 0.95, radius 0.16 and tip 0.28.
        float length = 0.95F * state.scale;
        float radius = 0.16F * state.scale;
        float tipLen = 0.28F * state.scale;

        int shellColor = state.color;
        // Core and edge are fixed pale blues whose alpha follows the shell's: with the quanduit
        // shell alpha of 200, the core gets 230 and the edge 220, both capped at 255.
        int coreColor  = ARGB.color(Math.min(255, ARGB.alpha(shellColor) + 30), 230, 245, 255);
        int edgeColor  = ARGB.color(Math.min(255, ARGB.alpha(shellColor) + 20), 200, 235, 255);

        submitNodeCollector.submitCustomGeometry(poseStack, ICE_TYPE, (pose, buffer) ->
                submitPrismMesh(buffer, pose, length, radius, tipLen, shellColor, coreColor, edgeColor));
        poseStack.popPose();
    }

    /* ───────────────────────── greater pyre blast ───────────────────────── */

    private void submitFireBlastMesh(
            AbilityBoltEntityRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector
    ) {
        poseStack.pushPose();
        // Same orientation as the prism, so the blast mesh's +Z ends up along yawDeg and pitchDeg.
        poseStack.rotateDegrees(Axis.YP, state.yawDeg);
        poseStack.rotateDegrees(Axis.XP, -state.pitchDeg);

        // At the greater-pyre scale of 1.25 this gives length 0.9 and radius 0.3.
        float length = 0.72F * state.scale;
        float radius = 0.24F * state.scale;

        int shellColor = state.color;
        // Front, back, core and rim colours are fixed; only the body trunk takes its tint from the
        // state colour.
        int frontColor = ARGB.color(240, 255, 230, 120);
        int backColor  = ARGB.color(190, 36, 32, 28);
        int coreColor  = ARGB.color(230, 255, 200, 60);
        int rimColor   = ARGB.color(220, 255, 140, 30);

        submitNodeCollector.submitCustomGeometry(poseStack, PYRE_TYPE, (pose, buffer) ->
                submitBlastMesh(buffer, pose, length, radius, shellColor, frontColor, backColor, coreColor, rimColor));
        poseStack.popPose();
    }

    /**
     * Pyre blast: body trunk (back → mid), front shell tapering to the rim, front cap,
     * dark back cap, and an inner core tube along the axis.
     */
    private static void submitBlastMesh(
            VertexConsumer buffer,
            PoseStack.Pose pose,
            float length,
            float radius,
            int shellColor,
            int frontColor,
            int backColor,
            int coreColor,
            int rimColor
    ) {
        // Three rings along Z: back at -half, middle a quarter of half ahead of centre, front at
        // +half. For length 0.9 and radius 0.3 this gives z of -0.45, 0.1125 and 0.45 with ring
        // radii 0.3, 0.315 and 0.216, so the body bulges at the middle and narrows toward the
        // front.
        float half = length * 0.5F;
        float zBack  = -half;
        float zMid   = half * 0.25F;
        float zFront = half;

        float frontR = radius * 0.72F;
        float midR   = radius * 1.05F;

        float[] bx = new float[BLAST_SIDES];
        float[] by = new float[BLAST_SIDES];
        float[] mx = new float[BLAST_SIDES];
        float[] my = new float[BLAST_SIDES];
        float[] fx = new float[BLAST_SIDES];
        float[] fy = new float[BLAST_SIDES];

        for (int i = 0; i < BLAST_SIDES; i++) {
            // The 0.3926991 offset is half of one 2π/8 facet, so no ring vertex sits on an axis
            // and flat facets face the axes instead.
            float a = i / (float) BLAST_SIDES * 6.2831855F + 0.3926991F;
            float c = Mth.cos(a);
            float s = Mth.sin(a);
            bx[i] = c * radius;
            by[i] = s * radius;
            mx[i] = c * midR;
            my[i] = s * midR;
            fx[i] = c * frontR;
            fy[i] = s * frontR;
        }

        // Body trunk (back → mid)
        for (int i = 0; i < BLAST_SIDES; i++) {
            // j wraps to 0 on the last facet so the ring closes.
            int j = (i + 1) % BLAST_SIDES;
            // Each facet takes an equal eighth of the texture width; V runs from 0.95 at the back
            // to 0.55 at the middle ring.
            float u0 = i / (float) BLAST_SIDES;
            float u1 = (i + 1) / (float) BLAST_SIDES;
            // Corner order (i then j at the back, then j and i at the middle) makes prismQuad's
            // normal point away from the axis. The trunk tint halves, thirds and quarters the
            // shell RGB and adds an offset, with alpha at least 140; the greater-pyre colour (230,
            // 255, 120, 25) gives (190, 167, 70, 31).
            prismQuad(buffer, pose,
                    bx[i], by[i], zBack,
                    bx[j], by[j], zBack,
                    mx[j], my[j], zMid,
                    mx[i], my[i], zMid,
                    u0, 0.95F, u1, 0.55F,
                    ARGB.color(Math.max(140, ARGB.alpha(shellColor) - 40),
                            Math.min(255, ARGB.red(shellColor) / 2 + 40),
                            Math.min(255, ARGB.green(shellColor) / 3 + 30),
                            Math.min(255, ARGB.blue(shellColor) / 4 + 25)));
        }

        // Front shell (mid → front rim)
        for (int i = 0; i < BLAST_SIDES; i++) {
            int j = (i + 1) % BLAST_SIDES;
            float u0 = i / (float) BLAST_SIDES;
            float u1 = (i + 1) / (float) BLAST_SIDES;
            // The front shell narrows from the middle ring to the front ring, continuing V from
            // 0.55 down to 0.12.
            prismQuad(buffer, pose,
                    mx[i], my[i], zMid,
                    mx[j], my[j], zMid,
                    fx[j], fy[j], zFront,
                    fx[i], fy[i], zFront,
                    u0, 0.55F, u1, 0.12F,
                    rimColor);
        }

        // Front cap
        for (int i = 0; i < BLAST_SIDES; i++) {
            int j = (i + 1) % BLAST_SIDES;
            // Each front-cap facet is a quad whose first and last corners meet at a centre point
            // 0.01 ahead of the rim, a very shallow cone; listing the centre before rim points i
            // then j makes the normal point +Z.
            prismQuad(buffer, pose,
                    0.0F, 0.0F, zFront + 0.01F,
                    fx[i], fy[i], zFront,
                    fx[j], fy[j], zFront,
                    0.0F, 0.0F, zFront + 0.01F,
                    0.5F, 0.05F,
                    0.2F, 0.15F,
                    frontColor);
        }

        // Back cap (dark)
        for (int i = 0; i < BLAST_SIDES; i++) {
            int j = (i + 1) % BLAST_SIDES;
            // Back-cap corners list j before i, the reverse of the front cap, so the normal points
            // -Z, away from the body; the centre lies flat in the back ring's plane.
            prismQuad(buffer, pose,
                    0.0F, 0.0F, zBack,
                    bx[j], by[j], zBack,
                    bx[i], by[i], zBack,
                    0.0F, 0.0F, zBack,
                    0.5F, 0.92F,
                    0.15F, 0.98F,
                    backColor);
        }

        // Inner core tube along the axis
        float cr = radius * 0.42F;
        // The core tube starts 18% of the length in from the back and stops 8% short of the front;
        // for length 0.9 it spans z from -0.288 to 0.378 with radius 0.126, and has no end caps.
        float cz0 = zBack + length * 0.18F;
        float cz1 = zFront - length * 0.08F;
        for (int i = 0; i < BLAST_SIDES; i++) {
            int j = (i + 1) % BLAST_SIDES;
            // Angles use the same half-facet offset as the outer rings, so the tube's facets line
            // up with the shell's.
            float a0 = i / (float) BLAST_SIDES * 6.2831855F + 0.3926991F;
            float a1 = (i + 1) / (float) BLAST_SIDES * 6.2831855F + 0.3926991F;
            float x0 = Mth.cos(a0) * cr;
            float y0 = Mth.sin(a0) * cr;
            float x1 = Mth.cos(a1) * cr;
            float y1 = Mth.sin(a1) * cr;
            prismQuad(buffer, pose,
                    x0, y0, cz0,
                    x1, y1, cz0,
                    x1, y1, cz1,
                    x0, y0, cz1,
                    0.25F, 0.75F, 0.75F, 0.2F,
                    coreColor);
        }
    }

    /** Hexagonal prism along +Z with a pointed tip, a back cap and an inner core. */
    private static void submitPrismMesh(
            VertexConsumer buffer,
            PoseStack.Pose pose,
            float length,
            float radius,
            float tipLen,
            int shellColor,
            int coreColor,
            int edgeColor
    ) {
        // The back is pushed a further 15% of the tip length behind the body, so the mesh spans
        // length plus 0.15 times tipLen. At scale 1: halfBody 0.335, zBack -0.377, zMid 0.335,
        // zTip 0.615.
        float halfBody = (length - tipLen) * 0.5F;
        float zBack = -halfBody - tipLen * 0.15F;
        float zMid = halfBody;
        float zTip = halfBody + tipLen;

        float[] cx = new float[PRISM_SIDES];
        float[] cy = new float[PRISM_SIDES];
        for (int i = 0; i < PRISM_SIDES; i++) {
            float a = i / (float) PRISM_SIDES * 6.2831855F + 0.5235988F;
            cx[i] = Mth.cos(a) * radius;
            cy[i] = Mth.sin(a) * radius;
        }

        // Side shell
        for (int i = 0; i < PRISM_SIDES; i++) {
            int j = (i + 1) % PRISM_SIDES;
            float u0 = i / (float) PRISM_SIDES;
            float u1 = (i + 1) / (float) PRISM_SIDES;
            // Same outward-facing corner order as the blast trunk; the shell uses V from 0.15 to
            // 0.75, while the tip facets use V from 0 to 0.15.
            prismQuad(buffer, pose,
                    cx[i], cy[i], zBack,
                    cx[j], cy[j], zBack,
                    cx[j], cy[j], zMid,
                    cx[i], cy[i], zMid,
                    u0, 0.15F, u1, 0.75F,
                    shellColor);
        }

        // Tip cap
        for (int i = 0; i < PRISM_SIDES; i++) {
            int j = (i + 1) % PRISM_SIDES;
            float u0 = i / (float) PRISM_SIDES;
            float u1 = (i + 1) / (float) PRISM_SIDES;
            // Tip facets are quads folded into triangles: the first and last corners both sit at
            // the tip point and the other two on the middle ring, so all six facets meet at zTip.
            prismQuad(buffer, pose,
                    0.0F, 0.0F, zTip,
                    cx[i], cy[i], zMid,
                    cx[j], cy[j], zMid,
                    0.0F, 0.0F, zTip,
                    0.5F, 0.0F,
                    u0, 0.15F,
                    edgeColor);
        }

        // Back cap (dimmer than the shell)
        int backColor = ARGB.color(
                Math.max(40, ARGB.alpha(shellColor) - 60),
                ARGB.red(shellColor), ARGB.green(shellColor), ARGB.blue(shellColor));
        // Back-cap colour keeps the shell RGB and drops alpha by 60 with a floor of 40, so shell
        // alpha 200 gives 140. Corners run j before i so the cap faces -Z.
        for (int i = 0; i < PRISM_SIDES; i++) {
            int j = (i + 1) % PRISM_SIDES;
            prismQuad(buffer, pose,
                    0.0F, 0.0F, zBack,
                    cx[j], cy[j], zBack,
                    cx[i], cy[i], zBack,
                    0.0F, 0.0F, zBack,
                    0.5F, 0.5F,
                    0.0F, 1.0F,
                    backColor);
        }

        // Core spine — bright thin hex along the axis
        float cr = radius * 0.45F;
        // The spine's ends are inset by a fixed 0.05 that does not scale; at scale 1 it runs from
        // z -0.327 to 0.285 with radius 0.072.
        float cz0 = zBack + 0.05F;
        float cz1 = zMid - 0.05F;
        for (int i = 0; i < PRISM_SIDES; i++) {
            int j = (i + 1) % PRISM_SIDES;
            float a0 = i / (float) PRISM_SIDES * 6.2831855F + 0.5235988F;
            float a1 = (i + 1) / (float) PRISM_SIDES * 6.2831855F + 0.5235988F;
            float x0 = Mth.cos(a0) * cr;
            float y0 = Mth.sin(a0) * cr;
            float x1 = Mth.cos(a1) * cr;
            float y1 = Mth.sin(a1) * cr;
            prismQuad(buffer, pose,
                    x0, y0, cz0,
                    x1, y1, cz0,
                    x1, y1, cz1,
                    x0, y0, cz1,
                    0.2F, 0.3F, 0.8F, 0.7F,
                    coreColor);
        }
    }

    /**
     * Emits one quad as four vertices in the given order, mapping corner 0 to (u0, v0), 1 to (u1,
     * v0), 2 to (u1, v1) and 3 to (u0, v1), all with one flat normal and colour. Callers choose
     * facing by corner order, since the normal follows the right-hand rule over corners 0, 1 and
     * 2.
     */
    private static void prismQuad(
            VertexConsumer buffer,
            PoseStack.Pose pose,
            float x0, float y0, float z0,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float x3, float y3, float z3,
            float u0, float v0, float u1, float v1,
            int color
    ) {
        // Face normal from the first three corners
        float ax = x1 - x0, ay = y1 - y0, az = z1 - z0;
        // Normal is the cross product of edges 0→1 and 0→2.
        float bx = x2 - x0, by = y2 - y0, bz = z2 - z0;
        float nx = ay * bz - az * by;
        float ny = az * bx - ax * bz;
        float nz = ax * by - ay * bx;
        float len = Mth.sqrt(nx * nx + ny * ny + nz * nz);
        // When the first three corners coincide or lie on a line the cross product is near zero,
        // so +Y is used instead of dividing by that tiny length.
        if (len > 1.0e-5F) {
            nx /= len; ny /= len; nz /= len;
        } else {
            nx = 0.0F; ny = 1.0F; nz = 0.0F;
        }

        vertex(buffer, pose, x0, y0, z0, u0, v0, nx, ny, nz, color);
        vertex(buffer, pose, x1, y1, z1, u1, v0, nx, ny, nz, color);
        vertex(buffer, pose, x2, y2, z2, u1, v1, nx, ny, nz, color);
        vertex(buffer, pose, x3, y3, z3, u0, v1, nx, ny, nz, color);
    }

    private static void vertex(
            VertexConsumer buffer,
            PoseStack.Pose pose,
            float x, float y, float z,
            float u, float v,
            float nx, float ny, float nz,
            int color
    ) {
        // setNormal with the pose rotates the normal along with the geometry, so facing stays
        // correct after the yaw and pitch rotations.
        buffer.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, nx, ny, nz);
    }

    private static void billboardVertex(
            VertexConsumer buffer,
            PoseStack.Pose pose,
            int lightCoords,
            float x,
            float y,
            float u,
            float v,
            int color
    ) {
        // Billboard quads lie at z = 0 in the camera-aligned pose with a fixed +Y normal, and take
        // their light from lightCoords.
        buffer.addVertex(pose, x, y, 0.0F)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(lightCoords)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    @Override
    public AbilityBoltEntityRenderState createRenderState() {
        return new AbilityBoltEntityRenderState();
    }

    @Override
    public void extractRenderState(
            AbilityBoltEntity entity,
            AbilityBoltEntityRenderState state,
            float partialTicks
    ) {
        // Base extraction runs first, then the ability-specific fields below are written into the
        // same state.
        super.extractRenderState(entity, state, partialTicks);
        AbilityId ability = entity.getAbility();
        int rgb = ability.getRgb();

        // Both mesh flags are cleared before each fill, so a state last filled for a greater pyre
        // or quanduit bolt falls back to the billboard unless a case below sets a flag again.
        state.crystalPrism = false;
        state.fireBlastMesh = false;

        switch (ability) {
            case PYROKINETIC -> {
                // A greater pyre gets the blast mesh in a fixed colour; layers and hotCore are set
                // too, though the mesh path reads only scale, colour, yaw and pitch.
                if (entity.isGreaterPyre()) {
                    state.fireBlastMesh = true;
                    state.scale = 1.25F;
                    state.layers = 1;
                    state.hotCore = false;
                    state.color = ARGB.color(230, 255, 120, 25);

                    // Aim along the velocity; fall back to the entity's rotation when nearly still.
                    Vec3 vel = entity.getDeltaMovement();
                    // Yaw is the horizontal heading about Y, measured from +Z toward +X, and pitch
                    // is rise against horizontal speed, both turned from radians into degrees. At
                    // a squared speed of 1.0e-6 or less (speed 0.001), atan2 of such tiny
                    // components gives an arbitrary angle, so the entity's own rotation is used.
                    double horiz = Math.sqrt(vel.x * vel.x + vel.z * vel.z);
                    if (vel.lengthSqr() > 1.0e-6) {
                        state.yawDeg = (float) (Mth.atan2(vel.x, vel.z) * 57.295776F);
                        state.pitchDeg = (float) (Mth.atan2(vel.y, horiz) * 57.295776F);
                    } else {
                        state.yawDeg = entity.getYRot();
                        state.pitchDeg = entity.getXRot();
                    }
                } else {
                    // A plain pyrokinetic bolt is a two-layer hot-core billboard; yaw and pitch
                    // are left unset because billboards face the camera.
                    state.scale = 0.55F;
                    state.layers = 2;
                    state.hotCore = true;
                    state.color = ARGB.color(220, 255, 150, 40);
                }
            }
            case QUANDUIT -> {
                state.crystalPrism = true;
                state.scale = 1.0F;
                state.layers = 1;
                state.hotCore = false;
                state.color = ARGB.color(200, 160, 220, 255);

                // Same velocity-to-angle conversion as the greater pyre, so the prism's long axis
                // follows its travel.
                Vec3 vel = entity.getDeltaMovement();
                double horiz = Math.sqrt(vel.x * vel.x + vel.z * vel.z);
                if (vel.lengthSqr() > 1.0e-6) {
                    state.yawDeg = (float) (Mth.atan2(vel.x, vel.z) * 57.295776F);
                    state.pitchDeg = (float) (Mth.atan2(vel.y, horiz) * 57.295776F);
                } else {
                    state.yawDeg = entity.getYRot();
                    state.pitchDeg = entity.getXRot();
                }
            }
            default -> {
                // Any other ability gets a single billboard in its own RGB, unpacked from bits
                // 16–23, 8–15 and 0–7 at alpha 200; for example 0x3366FF becomes (200, 51, 102,
                // 255).
                state.scale = 0.45F;
                state.layers = 1;
                state.hotCore = false;
                state.color = ARGB.color(200,
                        (rgb >> 16) & 0xFF,
                        (rgb >> 8) & 0xFF,
                        rgb & 0xFF);
            }
        }
    }
}
