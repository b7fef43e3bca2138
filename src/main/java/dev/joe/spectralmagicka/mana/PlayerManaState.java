package dev.joe.spectralmagicka.mana;

import dev.joe.spectralmagicka.ability.AbilityId;

/**
 * Per-player mana + cooldown bookkeeping.
 */
public final class PlayerManaState {
    private float mana = ManaConstants.MAX_MANA;
    private float maxMana = ManaConstants.MAX_MANA;
    private float regenMultiplier = 1.0F;
    /**
     * Indexed by AbilityId ordinal. The size is fixed from AbilityId.values() when the object is
     * created.
     */
    private final int[] cooldownRemaining = new int[AbilityId.values().length];
    /** Snapshot of {@link #cooldownRemaining} at activation; keeps bar width stable as it drains. */
    private final int[] cooldownTotal = new int[AbilityId.values().length];

    public float getMana() { return mana; }

    public float getMaxMana() { return maxMana; }

    public float getManaFraction() {
        // Guards division by zero, although applyUnlocks already keeps maxMana at or above
        // MAX_MANA.
        return maxMana <= 0F ? 0F : mana / maxMana;
    }

    /**
     * Applies unlock-driven max mana and regen values. Current mana is clamped to the new cap but
     * not auto-filled on capacity increase.
     */
    public void applyUnlocks(float newMax, float newRegenMult) {
        // Floors so unlocks never shrink the pool below the base or slow regen below 1×.
        this.maxMana = Math.max(ManaConstants.MAX_MANA, newMax);
        this.regenMultiplier = Math.max(1.0F, newRegenMult);
        if (this.mana > this.maxMana) {
            this.mana = this.maxMana;
        }
    }

    public boolean hasEnough(AbilityId ability) {
        return hasEnough(ability.getManaCost(maxMana));
    }

    public boolean hasEnough(int cost) {
        // The small tolerance lets float regen drift, such as 19.9999, still pay a cost of 20.
        return mana + 0.001F >= cost;
    }

    public boolean isOnCooldown(AbilityId ability) {
        return cooldownRemaining[ability.ordinal()] > 0;
    }

    public int getCooldownRemaining(AbilityId ability) {
        return cooldownRemaining[ability.ordinal()];
    }

    public float getCooldownFraction(AbilityId ability) {
        int rem = cooldownRemaining[ability.ordinal()];
        if (rem <= 0) return 0F;
        int tot = cooldownTotal[ability.ordinal()];
        // cooldownTotal is 0 before any spend or after reset. In that case the default cooldown
        // length is used.
        if (tot <= 0) tot = ManaConstants.ABILITY_COOLDOWN_TICKS;
        // For example, 15 ticks remaining of 30 gives 0.5.
        return Math.min(1F, rem / (float) tot);
    }

    public void spend(AbilityId ability) {
        spend(ability, ability.getManaCost(maxMana), ManaConstants.ABILITY_COOLDOWN_TICKS);
    }

    /**
     * Spends mana and starts the ability's cooldown. {@code cooldownTicks} is clamped to at least 1.
     */
    public void spend(AbilityId ability, int cost, int cooldownTicks) {
        // Floors at zero. This method does not check hasEnough itself.
        mana = Math.max(0F, mana - cost);
        int idx = ability.ordinal();
        // The cooldown lasts at least one tick, and the total is set to the same value so the
        // fraction starts at 1.
        int cd = Math.max(1, cooldownTicks);
        cooldownRemaining[idx] = cd;
        cooldownTotal[idx] = cd;
    }

    /**
     * Advances one server tick.
     *
     * @param outOfCombat true if the player has not taken recent damage (drives 2\u00d7 regen).
     */
    public void tick(boolean outOfCombat) {
        float regen = (outOfCombat ? ManaConstants.REGEN_OUT_OF_COMBAT_PER_TICK : ManaConstants.REGEN_PER_TICK) * regenMultiplier;
        // The min stops regen from overshooting the cap.
        if (mana < maxMana) {
            mana = Math.min(maxMana, mana + regen);
        }
        for (int i = 0; i < cooldownRemaining.length; i++) {
            if (cooldownRemaining[i] > 0) {
                cooldownRemaining[i]--;
            }
        }
    }

    /** Resets mana to the baseline pool and clears cooldowns; called on join. */
    public void reset() {
        this.maxMana = ManaConstants.MAX_MANA;
        this.regenMultiplier = 1.0F;
        this.mana = this.maxMana;
        for (int i = 0; i < cooldownRemaining.length; i++) {
            cooldownRemaining[i] = 0;
            cooldownTotal[i] = 0;
        }
    }
}
