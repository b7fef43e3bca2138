/*
 * Plays vanilla sounds on the server for spell casts and spell impacts. Each public method maps an
 * AbilityId through an exhaustive switch to a SoundPick of sound, volume and pitch, then hands it
 * to ServerLevel.playSound in the players category. A cast layers a fixed flap under the ability's
 * own sound at the caster, while an impact plays one sound at the given point. The class keeps no
 * state.
 */
package dev.joe.spectralmagicka.sound;

import dev.joe.spectralmagicka.ability.AbilityId;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Audio cues for casts and spell impacts. Uses only vanilla
 * {@link SoundEvents}.
 */
public final class ModSounds {
    private ModSounds() {}

    public static void playCast(ServerLevel world, Entity player, AbilityId ability) {
        var x = player.getX();
        // The sound source sits 0.8 blocks above the entity's position rather than at its feet.
        var y = player.getY() + 0.8;
        var z = player.getZ();

        // Passing null as the player excludes no listener, so the caster hears the sound as well.
        // This quiet, high-pitched flap plays under every cast sound.
        world.playSound(null, x, y, z, SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 0.22F, 1.55F);
        var pick = castPick(ability);
        world.playSound(null, x, y, z, pick.sound(), SoundSource.PLAYERS, pick.volume(), pick.pitch());
    }

    public static void playImpact(ServerLevel world, Vec3 at, AbilityId ability) {
        var pick = impactPick(ability);
        world.playSound(null, at.x, at.y, at.z, pick.sound(), SoundSource.PLAYERS, pick.volume(), pick.pitch());
    }

    /**
     * The switch expression has no default, so a new AbilityId constant will not compile until it
     * gets a case here and in impactPick.
     */
    private static SoundPick castPick(AbilityId ability) {
        return switch (ability) {
            case PYROKINETIC -> new SoundPick(SoundEvents.BLAZE_SHOOT, 0.55F, 0.95F);
            case SHADOWFROST -> new SoundPick(SoundEvents.AMETHYST_BLOCK_CHIME, 0.7F, 1.35F);
            case NETHERKINETIC -> new SoundPick(SoundEvents.ENDERMAN_TELEPORT, 0.5F, 1.15F);
            case QUANDUIT -> new SoundPick(SoundEvents.AMETHYST_BLOCK_RESONATE, 0.55F, 1.4F);
            case SCIAKINETIC -> new SoundPick(SoundEvents.SCULK_SHRIEKER_SHRIEK, 0.28F, 1.65F);
            case DAEMINION -> new SoundPick(SoundEvents.ILLUSIONER_CAST_SPELL, 0.55F, 1.1F);
            case AEGIS -> new SoundPick(SoundEvents.AMETHYST_BLOCK_RESONATE, 0.6F, 1.5F);
        };
    }

    private static SoundPick impactPick(AbilityId ability) {
        return switch (ability) {
            case PYROKINETIC -> new SoundPick(SoundEvents.FIRECHARGE_USE, 0.7F, 0.85F);
            case SHADOWFROST -> new SoundPick(SoundEvents.GLASS_BREAK, 0.4F, 1.45F);
            case NETHERKINETIC -> new SoundPick(SoundEvents.FIRECHARGE_USE, 0.45F, 1.35F);
            case QUANDUIT -> new SoundPick(SoundEvents.GLASS_BREAK, 0.5F, 0.75F);
            // SOUL_ESCAPE is unwrapped from its holder so that every pick stores a plain
            // SoundEvent.
            case SCIAKINETIC -> new SoundPick(holder(SoundEvents.SOUL_ESCAPE), 0.75F, 0.9F);
            case DAEMINION -> new SoundPick(SoundEvents.EVOKER_CAST_SPELL, 0.55F, 1.1F);
            case AEGIS -> new SoundPick(SoundEvents.GLASS_BREAK, 0.35F, 1.55F);
        };
    }

    // Some vanilla sounds are registered as holders rather than plain events.
    private static SoundEvent holder(Holder<SoundEvent> holder) {
        return holder.value();
    }

    /**
     * Volume and pitch go straight into playSound unchanged.
     */
    private record SoundPick(SoundEvent sound, float volume, float pitch) {}
}
