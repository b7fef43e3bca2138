package dev.joe.spectralmagicka.mana;

/**
 * Tuning values for the Spectral Magicka mana loop:
 * <p>100 max mana, 0.1/tick regen, 2\u00d7 out-of-combat.
 */
public final class ManaConstants {
    public static final float MAX_MANA = 100.0F;
    public static final float REGEN_PER_TICK = 0.1F;
    /**
     * Twice REGEN_PER_TICK. Both rates are multiplied by the player's regen multiplier. At 20
     * ticks per second, base regen refills 100 mana in 50 s, and out-of-combat regen in 25 s.
     */
    public static final float REGEN_OUT_OF_COMBAT_PER_TICK = 0.2F;
    /** Default ability cooldown in ticks. */
    public static final int ABILITY_COOLDOWN_TICKS = 30;

    /** Radius (blocks) for Quanduit AoE freeze. */
    public static final double QUANDUIT_BLAST_RADIUS = 3.0;
    /** Slowness applied by Quanduit's freeze blasts. */
    public static final int QUANDUIT_FREEZE_SLOWNESS_TICKS = 5 * 20;
    /**
     * Effect amplifiers count from zero, so 3 is Slowness IV.
     */
    public static final int QUANDUIT_FREEZE_SLOWNESS_AMP = 3;
    /** Mild fatigue applied by Quanduit's freeze blasts. */
    public static final int QUANDUIT_FREEZE_FATIGUE_TICKS = 4 * 20;
    public static final int QUANDUIT_FREEZE_FATIGUE_AMP = 1;
    /** Damage dealt when Quanduit lands a blast. */
    public static final float QUANDUIT_BLAST_DAMAGE = 3.0F;

    /** Duration of the Deep Freeze cube stasis. */
    public static final int DEEP_FREEZE_CUBE_TICKS = 2 * 20;
    /** Slowness amplifier applied during Deep Freeze. */
    public static final int DEEP_FREEZE_SLOWNESS_AMP = 6;

    /** Fallback damage for Sciakinetic. */
    public static final float SCIAKINETIC_FALLBACK_DAMAGE = 10.0F;
    /** Max-health threshold for Sciakinetic erase. */
    public static final float SCIAKINETIC_ERASE_MAX_HEALTH = 80.0F;

    private ManaConstants() {}
}
