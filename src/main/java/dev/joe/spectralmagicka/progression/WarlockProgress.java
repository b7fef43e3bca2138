/*
 * Immutable snapshot of one player's warlock unlocks: a bitmask of unlocked abilities indexed by
 * AbilityId ordinal, four boolean Daeminion and Pyre upgrades, and a second bitmask of extra
 * upgrades using WarlockUnlocks bits. It is saved through CODEC and sent to clients through
 * STREAM_CODEC. Each with-method returns a new copy with one flag or bit added, and no method here
 * removes one. A change therefore only takes effect once the new instance is attached again, for
 * example through ModAttachments.set.
 */
package dev.joe.spectralmagicka.progression;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.joe.spectralmagicka.ability.AbilityId;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class WarlockProgress {
    /**
     * unlocked_mask and daeminion_duration are required, so saved data missing either fails to
     * decode; the later four fields fall back to false or 0 when absent.
     */
    public static final Codec<WarlockProgress> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("unlocked_mask").forGetter(WarlockProgress::unlockedMask),
            Codec.BOOL.fieldOf("daeminion_duration").forGetter(WarlockProgress::hasDaeminionDuration),
            Codec.BOOL.optionalFieldOf("daeminion_spider", false).forGetter(WarlockProgress::hasDaeminionSpider),
            Codec.BOOL.optionalFieldOf("daeminion_pack", false).forGetter(WarlockProgress::hasDaeminionPack),
            Codec.BOOL.optionalFieldOf("greater_pyre", false).forGetter(WarlockProgress::hasGreaterPyre),
            Codec.INT.optionalFieldOf("extra_upgrades", 0).forGetter(WarlockProgress::extraUpgrades))
            .apply(instance, WarlockProgress::new));

    /**
     * Field order here must stay the same on both ends; VAR_INT keeps small masks to a byte or
     * two.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WarlockProgress> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, WarlockProgress::unlockedMask,
            ByteBufCodecs.BOOL, WarlockProgress::hasDaeminionDuration,
            ByteBufCodecs.BOOL, WarlockProgress::hasDaeminionSpider,
            ByteBufCodecs.BOOL, WarlockProgress::hasDaeminionPack,
            ByteBufCodecs.BOOL, WarlockProgress::hasGreaterPyre,
            ByteBufCodecs.VAR_INT, WarlockProgress::extraUpgrades,
            WarlockProgress::new);

    /**
     * Bit n set means the AbilityId with ordinal n is unlocked, so reordering that enum changes
     * what saved masks mean.
     */
    private final int unlockedMask;
    private final boolean daeminionDuration;
    private final boolean daeminionSpider;
    private final boolean daeminionPack;
    private final boolean greaterPyre;
    /** Bitmask of {@link WarlockUnlocks} extra upgrades */
    private final int extraUpgrades;

    public WarlockProgress(int unlockedMask, boolean daeminionDuration, boolean daeminionSpider, boolean daeminionPack, boolean greaterPyre, int extraUpgrades) {
        this.unlockedMask = unlockedMask;
        this.daeminionDuration = daeminionDuration;
        this.daeminionSpider = daeminionSpider;
        this.daeminionPack = daeminionPack;
        this.greaterPyre = greaterPyre;
        this.extraUpgrades = extraUpgrades;
    }

    public static WarlockProgress defaults() {
        return new WarlockProgress(starterMask(), false, false, false, false, 0);
    }

    /**
     * Starts with PYROKINETIC and SHADOWFROST, the two abilities WarlockUnlocks.abilityUnlockCost
     * prices at 0.
     */
    private static int starterMask() {
        return bit(AbilityId.PYROKINETIC) | bit(AbilityId.SHADOWFROST);
    }

    /**
     * Shifts 1 by the ordinal, so ordinal 3 gives 8; Java uses only the low five bits of an int
     * shift count, so this only works for ordinals below 32, and AbilityId's seven constants fit.
     */
    private static int bit(AbilityId ability) {
        return 1 << ability.ordinal();
    }

    public int unlockedMask() {
        return this.unlockedMask;
    }

    public boolean hasDaeminionDuration() {
        return this.daeminionDuration;
    }

    public boolean hasDaeminionSpider() {
        return this.daeminionSpider;
    }

    public boolean hasDaeminionPack() {
        return this.daeminionPack;
    }

    public boolean hasGreaterPyre() {
        return this.greaterPyre;
    }

    public int extraUpgrades() {
        return this.extraUpgrades;
    }

    /**
     * True when any bit of the given mask is set; for example extraUpgrades 0b0101 tested with
     * BIT_VOID_RIFT (4) gives true.
     */
    public boolean hasExtra(int bit) {
        return (this.extraUpgrades & bit) != 0;
    }

    public boolean isUnlocked(AbilityId ability) {
        return (this.unlockedMask & bit(ability)) != 0;
    }

    /**
     * OR-ing is idempotent, so unlocking an already unlocked ability yields a copy with the same
     * mask.
     */
    public WarlockProgress withUnlocked(AbilityId ability) {
        return new WarlockProgress(this.unlockedMask | bit(ability), this.daeminionDuration, this.daeminionSpider, this.daeminionPack, this.greaterPyre, this.extraUpgrades);
    }

    public WarlockProgress withDaeminionDuration() {
        return new WarlockProgress(this.unlockedMask, true, this.daeminionSpider, this.daeminionPack, this.greaterPyre, this.extraUpgrades);
    }

    public WarlockProgress withDaeminionSpider() {
        return new WarlockProgress(this.unlockedMask, this.daeminionDuration, true, this.daeminionPack, this.greaterPyre, this.extraUpgrades);
    }

    public WarlockProgress withDaeminionPack() {
        return new WarlockProgress(this.unlockedMask, this.daeminionDuration, this.daeminionSpider, true, this.greaterPyre, this.extraUpgrades);
    }

    public WarlockProgress withGreaterPyre() {
        return new WarlockProgress(this.unlockedMask, this.daeminionDuration, this.daeminionSpider, this.daeminionPack, true, this.extraUpgrades);
    }

    public WarlockProgress withExtra(int bit) {
        return new WarlockProgress(this.unlockedMask, this.daeminionDuration, this.daeminionSpider, this.daeminionPack, this.greaterPyre, this.extraUpgrades | bit);
    }

    /**
     * Walks AbilityId in declaration order, so the list is ordered by ordinal and is a new list on
     * each call.
     */
    public List<AbilityId> unlockedAbilities() {
        List<AbilityId> list = new ArrayList<>();
        for (AbilityId ability : AbilityId.values()) {
            if (isUnlocked(ability)) {
                list.add(ability);
            }
        }
        return list;
    }

    /**
     * 200 ticks base, or 200 + 300 = 500 with the duration upgrade, taken from this object's flag
     * alone.
     */
    public int familiarLifetimeTicks() {
        int base = WarlockUnlocks.BASE_FAMILIAR_TICKS;
        return this.daeminionDuration ? base + WarlockUnlocks.DURATION_BONUS_TICKS : base;
    }
}
