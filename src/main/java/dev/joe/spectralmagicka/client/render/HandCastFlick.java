package dev.joe.spectralmagicka.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.joe.spectralmagicka.client.ability.ClientAbilityState;

/**
 * First-person cast flick: while the cast FX runs, the arm snaps up and forward, then settles back to rest.
 */
public final class HandCastFlick {
    private static final float MAX_PITCH_DEG = 28f;
    private static final float MAX_YAW_DEG = 8f;
    private static final double MAX_LIFT = 0.12;
    private static final double MAX_PUSH = 0.10;

    private HandCastFlick() {
    }

    public static void apply(PoseStack poseStack) {
        ClientAbilityState state = ClientAbilityState.get();
        if (!state.isCastFxActive()) {
            return;
        }
        // progress is 1 at the cast and runs out to 0: strongest at the cast.
        float strength = state.castFxProgress();
        strength *= strength;
        poseStack.translate(0.0, MAX_LIFT * strength, -MAX_PUSH * strength);
        poseStack.rotateDegrees(Axis.XP, -MAX_PITCH_DEG * strength);
        poseStack.rotateDegrees(Axis.YP, MAX_YAW_DEG * strength);
    }
}
