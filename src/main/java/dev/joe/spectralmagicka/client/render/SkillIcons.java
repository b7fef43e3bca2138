/*
 * Maps each ability to its HUD icon texture in the spectral_magicka namespace: 16px icons in
 * textures/gui/skills and 9px icons in its mid subfolder. forAbility returns stored identifiers
 * for the corner strip, while forAbilityMid builds the mid identifier on each call. ManaHud picks
 * between them by anchor and passes SIZE or MID_SIZE as the texture dimensions.
 */
package dev.joe.spectralmagicka.client.render;

import dev.joe.spectralmagicka.ability.AbilityId;

import net.minecraft.resources.Identifier;

/** 技能栏 16×16 图标 + 中间栏 9×9 图标（textures/gui/skills/mid）。 */
public final class SkillIcons {
    /**
     * Passed as both the texture width and height alongside an equal draw size, so UV 0..16 covers
     * the whole image.
     */
    public static final int SIZE = 16;
    /** `textures/gui/skills/mid/*.png` 逻辑像素*/
    public static final int MID_SIZE = 9;

    /**
     * Each constant resolves to textures/gui/skills/<name>.png.
     */
    public static final Identifier PYROKINETIC = id("pyrokinetic");
    public static final Identifier SHADOWFROST = id("shadowfrost");
    public static final Identifier NETHERKINETIC = id("netherkinetic");
    public static final Identifier QUANDUIT = id("quanduit");
    public static final Identifier SCIAKINETIC = id("sciakinetic");
    public static final Identifier DAEMINION = id("daeminion");
    public static final Identifier GREATER_PYRE = id("greater_pyre");
    public static final Identifier DAEMINION_SPIDER = id("daeminion_spider");
    public static final Identifier DAEMINION_PACK = id("daeminion_pack");
    public static final Identifier DAEMINION_DURATION = id("daeminion_duration");
    public static final Identifier DEEP_FREEZE = id("deep_freeze");
    public static final Identifier GLACIAL_NOVA = id("glacial_nova");
    public static final Identifier VOID_RIFT = id("void_rift");
    public static final Identifier NETHER_SURGE = id("nether_surge");
    public static final Identifier MANA_WELL = id("mana_well");
    public static final Identifier ARCANE_FLOW = id("arcane_flow");
    public static final Identifier AEGIS = id("aegis");
    public static final Identifier LASTING_WARD = id("lasting_ward");

    private SkillIcons() {
    }

    /**
     * Adds the skills folder in front and .png after, so names are bare file stems.
     */
    private static Identifier id(String name) {
        return Identifier.fromNamespaceAndPath("spectral_magicka",
                "textures/gui/skills/" + name + ".png");
    }

    private static Identifier midId(String name) {
        return Identifier.fromNamespaceAndPath("spectral_magicka",
                "textures/gui/skills/mid/" + name + ".png");
    }

    /**
     * This switch expression has no default, so adding an AbilityId constant stops compilation
     * until a case is added here and in forAbilityMid.
     */
    public static Identifier forAbility(AbilityId ability) {
        return switch (ability) {
            case PYROKINETIC -> PYROKINETIC;
            case SHADOWFROST -> SHADOWFROST;
            case NETHERKINETIC -> NETHERKINETIC;
            case QUANDUIT -> QUANDUIT;
            case SCIAKINETIC -> SCIAKINETIC;
            case DAEMINION -> DAEMINION;
            case AEGIS -> AEGIS;
        };
    }

    /** 中间 81px 条内图标（9×9）。 */
    public static Identifier forAbilityMid(AbilityId ability) {
        // Uses the same file stems as forAbility, under the mid folder. ManaHud calls this for
        // every MID slot on each frame.
        return switch (ability) {
            case PYROKINETIC -> midId("pyrokinetic");
            case SHADOWFROST -> midId("shadowfrost");
            case NETHERKINETIC -> midId("netherkinetic");
            case QUANDUIT -> midId("quanduit");
            case SCIAKINETIC -> midId("sciakinetic");
            case DAEMINION -> midId("daeminion");
            case AEGIS -> midId("aegis");
        };
    }
}
