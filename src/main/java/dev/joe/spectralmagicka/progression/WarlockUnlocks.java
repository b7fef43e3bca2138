/*
 * Holds the warlock constants: string ids for each upgrade, single-bit flags for the seven extra
 * upgrades stored in WarlockProgress.extraUpgrades, unlock costs, and tuning numbers for
 * familiars, mana, allies and the Aegis ward. The static helpers derive the unlock cost of each
 * ability and the Aegis timings from these values.
 */
package dev.joe.spectralmagicka.progression;

import dev.joe.spectralmagicka.ability.AbilityId;

/** Warlock unlock ids, upgrade bits, costs and tuning values. */
public final class WarlockUnlocks {
    /**
     * The four boolean-upgrade ids match the CODEC field names used in WarlockProgress.
     */
    public static final String DAEMINION_DURATION_ID = "daeminion_duration";
    public static final String DAEMINION_SPIDER_ID = "daeminion_spider";
    public static final String DAEMINION_PACK_ID = "daeminion_pack";
    public static final String GREATER_PYRE_ID = "greater_pyre";
    public static final String DEEP_FREEZE_ID = "deep_freeze";
    public static final String GLACIAL_NOVA_ID = "glacial_nova";
    public static final String VOID_RIFT_ID = "void_rift";
    public static final String NETHER_SURGE_ID = "nether_surge";
    public static final String MANA_WELL_ID = "mana_well";
    public static final String ARCANE_FLOW_ID = "arcane_flow";
    public static final String LASTING_WARD_ID = "lasting_ward";

    /**
     * Each flag is a distinct power of two from 1 to 64, so flags combine with OR and test with
     * AND; a new flag needs the next unused shift.
     */
    public static final int BIT_DEEP_FREEZE = 1 << 0;
    public static final int BIT_GLACIAL_NOVA = 1 << 1;
    public static final int BIT_VOID_RIFT = 1 << 2;
    public static final int BIT_NETHER_SURGE = 1 << 3;
    public static final int BIT_MANA_WELL = 1 << 4;
    public static final int BIT_ARCANE_FLOW = 1 << 5;
    public static final int BIT_LASTING_WARD = 1 << 6;

    public static final int BASE_FAMILIAR_TICKS = 200;
    public static final int DURATION_BONUS_TICKS = 300;

    public static final int DAEMINION_DURATION_COST = 20;
    public static final int DAEMINION_SPIDER_COST = 18;
    public static final int DAEMINION_PACK_COST = 25;
    public static final int GREATER_PYRE_COST = 8;

    public static final int DEEP_FREEZE_COST = 8;
    public static final int GLACIAL_NOVA_COST = 10;
    public static final int VOID_RIFT_COST = 12;
    public static final int NETHER_SURGE_COST = 6;
    public static final int MANA_WELL_COST = 12;
    public static final int ARCANE_FLOW_COST = 10;
    public static final int LASTING_WARD_COST = 10;

    public static final int BASE_ALLY_CAP = 1;
    public static final int PACK_ALLY_CAP = 3;
    public static final float MANA_WELL_BONUS = 40.0f;
    public static final float ARCANE_FLOW_REGEN_MULT = 1.5f;
    public static final float AEGIS_RADIUS = 2.25f;
    public static final int AEGIS_BASE_TICKS = 60;
    public static final int AEGIS_LASTING_TICKS = 100;
    public static final int AEGIS_AFTER_COOLDOWN_TICKS = 60;

    private WarlockUnlocks() {
    }

    /**
     * The switch covers every AbilityId without a default, so adding a constant makes this fail to
     * compile until it is given a cost.
     */
    public static int abilityUnlockCost(AbilityId ability) {
        return switch (ability) {
            case PYROKINETIC, SHADOWFROST -> 0;
            case NETHERKINETIC -> 1;
            case QUANDUIT -> 5;
            case SCIAKINETIC -> 10;
            case AEGIS -> 12;
            case DAEMINION -> 15;
        };
    }

    /**
     * Only PYROKINETIC and SHADOWFROST cost 0, so only those two count as starters.
     */
    public static boolean isFreeStarter(AbilityId ability) {
        return abilityUnlockCost(ability) == 0;
    }

    public static int aegisDurationTicks(boolean lastingWard) {
        return lastingWard ? AEGIS_LASTING_TICKS : AEGIS_BASE_TICKS;
    }

    /**
     * Cooldown is the ward duration plus 60 ticks: 60 + 60 = 120 normally, 100 + 60 = 160 with
     * Lasting Ward.
     */
    public static int aegisCooldownTicks(boolean lastingWard) {
        return aegisDurationTicks(lastingWard) + AEGIS_AFTER_COOLDOWN_TICKS;
    }
}
