/*
 * Answers progression questions for a player. Each check first passes when
 * ModConfig.devUnlockAll() is true or the player is in creative mode, and otherwise reads the
 * WarlockProgress attached to that player. A null player is judged by the config flag alone and,
 * failing that, gets starter-only or false answers. Derived values such as max mana, regen
 * multiplier, ally cap and familiar lifetime are built on these checks, so a creative player
 * always receives the upgraded numbers.
 */
package dev.joe.spectralmagicka.progression;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.config.ModConfig;
import dev.joe.spectralmagicka.mana.ManaConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public final class UnlockAccess {
    private UnlockAccess() {
    }

    /**
     * With no player there is no game mode to inspect, so only the config flag decides.
     */
    public static boolean bypassProgression(Player player) {
        if (player == null) {
            return ModConfig.devUnlockAll();
        }
        return ModConfig.devUnlockAll() || player.isCreative();
    }

    public static boolean isUnlocked(Player player, AbilityId ability) {
        if (bypassProgression(player)) {
            return true;
        }
        // Null players get exactly the zero-cost starters, which matches the starter mask in
        // WarlockProgress.defaults().
        if (player == null) {
            return WarlockUnlocks.isFreeStarter(ability);
        }
        return ModAttachments.get(player).isUnlocked(ability);
    }

    public static boolean hasDaeminionDuration(Player player) {
        if (bypassProgression(player)) {
            return true;
        }
        if (player == null) {
            return false;
        }
        return ModAttachments.get(player).hasDaeminionDuration();
    }

    public static boolean hasDaeminionSpider(Player player) {
        if (bypassProgression(player)) {
            return true;
        }
        if (player == null) {
            return false;
        }
        return ModAttachments.get(player).hasDaeminionSpider();
    }

    public static boolean hasDaeminionPack(Player player) {
        if (bypassProgression(player)) {
            return true;
        }
        if (player == null) {
            return false;
        }
        return ModAttachments.get(player).hasDaeminionPack();
    }

    public static boolean hasGreaterPyre(Player player) {
        if (bypassProgression(player)) {
            return true;
        }
        if (player == null) {
            return false;
        }
        return ModAttachments.get(player).hasGreaterPyre();
    }

    /**
     * bit is a mask from WarlockUnlocks; a mask holding several bits passes when any one of them
     * is set.
     */
    public static boolean hasExtra(Player player, int bit) {
        if (bypassProgression(player)) {
            return true;
        }
        if (player == null) {
            return false;
        }
        return ModAttachments.get(player).hasExtra(bit);
    }

    public static boolean hasDeepFreeze(Player player) {
        return hasExtra(player, WarlockUnlocks.BIT_DEEP_FREEZE);
    }

    public static boolean hasGlacialNova(Player player) {
        return hasExtra(player, WarlockUnlocks.BIT_GLACIAL_NOVA);
    }

    public static boolean hasVoidRift(Player player) {
        return hasExtra(player, WarlockUnlocks.BIT_VOID_RIFT);
    }

    public static boolean hasNetherSurge(Player player) {
        return hasExtra(player, WarlockUnlocks.BIT_NETHER_SURGE);
    }

    public static boolean hasManaWell(Player player) {
        return hasExtra(player, WarlockUnlocks.BIT_MANA_WELL);
    }

    public static boolean hasArcaneFlow(Player player) {
        return hasExtra(player, WarlockUnlocks.BIT_ARCANE_FLOW);
    }

    public static boolean hasLastingWard(Player player) {
        return hasExtra(player, WarlockUnlocks.BIT_LASTING_WARD);
    }

    /** Max Mana including the Mana Well perk. */
    public static float maxMana(Player player) {
        // Adds MANA_WELL_BONUS (40) to ManaConstants.MAX_MANA when Mana Well is held, which
        // includes every bypassed player.
        float max = ManaConstants.MAX_MANA;
        if (hasManaWell(player)) {
            max += WarlockUnlocks.MANA_WELL_BONUS;
        }
        return max;
    }

    /**
     * Regen is scaled by 1.5 with Arcane Flow and by 1 (unchanged) otherwise.
     */
    public static float manaRegenMultiplier(Player player) {
        return hasArcaneFlow(player) ? WarlockUnlocks.ARCANE_FLOW_REGEN_MULT : 1f;
    }

    /**
     * Daeminion Pack raises the per-type ally cap from 1 to 3.
     */
    public static int maxAlliesPerType(Player player) {
        return hasDaeminionPack(player) ? WarlockUnlocks.PACK_ALLY_CAP : WarlockUnlocks.BASE_ALLY_CAP;
    }

    /**
     * Bypassed players get every AbilityId in declaration order as a new list; others get the list
     * derived from their stored mask.
     */
    public static List<AbilityId> unlockedAbilities(Player player) {
        if (bypassProgression(player)) {
            List<AbilityId> all = new ArrayList<>();
            for (AbilityId ability : AbilityId.values()) {
                all.add(ability);
            }
            return all;
        }
        if (player == null) {
            return WarlockProgress.defaults().unlockedAbilities();
        }
        return ModAttachments.get(player).unlockedAbilities();
    }

    /**
     * Goes through the bypass-aware check, so a creative player gets 200 + 300 = 500 ticks even
     * without the stored upgrade, while WarlockProgress.familiarLifetimeTicks() reads only its own
     * flag.
     */
    public static int familiarLifetimeTicks(Player player) {
        if (hasDaeminionDuration(player)) {
            return WarlockUnlocks.BASE_FAMILIAR_TICKS + WarlockUnlocks.DURATION_BONUS_TICKS;
        }
        return WarlockUnlocks.BASE_FAMILIAR_TICKS;
    }
}
