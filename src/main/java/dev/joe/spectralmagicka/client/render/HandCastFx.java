package dev.joe.spectralmagicka.client.render;

import dev.joe.spectralmagicka.client.ability.ClientAbilityState;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.phys.Vec3;

/**
 * Cast sparks at the casting hand: a few dust particles in the selected ability's colour while the cast FX runs.
 */
public final class HandCastFx {
    private static final int PARTICLES_PER_TICK = 3;

    private HandCastFx() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(HandCastFx::onEndTick);
    }

    private static void onEndTick(Minecraft client) {
        ClientAbilityState state = ClientAbilityState.get();
        LocalPlayer player = client.player;
        if (!state.isCastFxActive() || player == null || client.level == null) {
            return;
        }
        Vec3 look = player.getLookAngle();
        Vec3 eye = player.getEyePosition();
        double yaw = Math.toRadians(player.getYRot());
        // Right hand: half a block ahead, a little right of and below the eyes.
        double x = eye.x + look.x * 0.5 - Math.cos(yaw) * 0.35;
        double y = eye.y + look.y * 0.5 - 0.35;
        double z = eye.z + look.z * 0.5 - Math.sin(yaw) * 0.35;
        DustParticleOptions dust = new DustParticleOptions(state.getSelectedAbility().getRgb(), 0.8F * state.castFxProgress() + 0.4F);
        for (int i = 0; i < PARTICLES_PER_TICK; i++) {
            client.level.addParticle(dust, x, y, z, look.x * 0.05, 0.02, look.z * 0.05);
        }
    }
}
