/*
 * Draws the mana bar and ability strip on the HUD each frame, after the vanilla hotbar layer.
 * render reads the client ability state and mana, chooses an anchor from the config, and works out
 * positions for the spell name, the 2px bar and the slot row. It then calls drawManaBar and
 * drawSlot, and withAlpha applies the strip's current fade to every fill. Nothing is drawn without
 * a player and level, while the HUD is hidden, or while the strip fade is near zero.
 */
package dev.joe.spectralmagicka.client.render;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.client.ability.ClientAbilityState;
import dev.joe.spectralmagicka.client.mana.ClientMana;
import dev.joe.spectralmagicka.config.HudAnchor;
import dev.joe.spectralmagicka.config.ModConfig;
import dev.joe.spectralmagicka.mana.PlayerManaState;
import dev.joe.spectralmagicka.progression.UnlockAccess;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * <b>法术值条</b>（2px）在上、<b>技能条</b>（格高）在下，两者等宽、左缘对齐；<br/>
 * 法术条上方显示选中法术名（靠右）；选中槽带高亮描边，未解锁槽加暗色遮罩。<br/>
 * <ul>
 *   <li><b>MID</b>：原版状态栏右侧 81 宽区域，位于饱食度上方（icon 9×9 + gap 3）。</li>
 *   <li><b>CORNER</b>：112 宽，位于屏幕<b>右下角</b>（icon 16×16 + gap 0）。</li>
 * </ul>
 */
public final class ManaHud {
    private static final Identifier LAYER_ID = Identifier.fromNamespaceAndPath("spectral_magicka", "mana_bar");
    /**
     * Slot order in the strip follows the enum's declaration order; slot i is placed at stripX + i
     * × (iconSize + iconGap).
     */
    private static final AbilityId[] ABILITIES = AbilityId.values();

    /** 法术值条高度 */
    private static final int BAR_HEIGHT = 2;
    /** MID 锚点：icon 9 + gap 3 */
    private static final int MID_ICON = 9;
    private static final int MID_GAP = 3;
    /**
     * Fixed MID width, which the mana bar also uses; with seven slots, 7 × 9 + 6 × 3 = 81, so the
     * icons fill it exactly.
     */
    private static final int MID_STRIP_WIDTH = 81;
    /** 原版饱食度行顶部距屏幕底 39，技能条再上移 5 */
    private static final int VANILLA_FOOD_TOP_FROM_BOTTOM = 39;
    private static final int MID_ABOVE_FOOD_GAP = 5;
    private static final int MID_SELECT_GLOW = 1;
    /**
     * Half of the 182px vanilla status row; stripX = screenW/2 + 91 − width puts the strip's right
     * edge on the row's right edge.
     */
    private static final int VANILLA_STATUS_HALF = 91;
    /** CORNER 锚点：icon 16 + gap 0，距屏幕边 3 */
    private static final int CORNER_ICON = 16;
    private static final int CORNER_GAP = 0;
    private static final int CORNER_EDGE_PAD = 3;
    /** 法术名、法术条、技能条之间的间距 */
    private static final int NAME_TO_BAR_GAP = 1;
    private static final int STRIP_TO_BAR_GAP = 1;
    private static final int NAME_LINE = 9;

    /**
     * Colours are ARGB; drawing replaces their alpha with the strip fade through withAlpha,
     * sometimes capped at the constant's own alpha byte.
     */
    private static final int BORDER = 0xFF1A0A2E;
    private static final int BG = 0xF008041A;
    private static final int STRIP_BG = 0xCC08041A;
    private static final int FILL_DEEP = 0xFF2A1860;
    private static final int FILL_MIST = 0xFF4A6AFF;
    private static final int FILL_HIGHLIGHT = 0xAA9BB8FF;
    private static final int FILL_WARN_DEEP = 0xFFB01838;
    private static final int FILL_WARN_MIST = 0xFFFF4060;
    private static final int FILL_WARN_HIGHLIGHT = 0xAAFFA0B0;
    private static final int BORDER_WARN = 0xFFE04060;
    /**
     * A mana fraction at or below this turns on the warning pulse even when the selected spell is
     * affordable.
     */
    private static final float LOW_THRESHOLD = 0.25f;

    private static final int ICON_FRAME = 0xFF2A2048;
    private static final int ICON_FRAME_SELECTED = 0xFFE8F4FF;
    private static final int ICON_GLOW_SELECTED = 0x8860A0FF;
    private static final int ICON_LOCKED_OVERLAY = 0xBB0A0814;
    private static final int ICON_LOCKED_FRAME = 0xFF151222;
    private static final int ICON_CD_OVERLAY = 0x99060814;

    private ManaHud() {
    }

    public static void register() {
        // Attaching after HOTBAR makes this layer draw after the vanilla hotbar.
        HudElementRegistry.attachElementAfter(VanillaHudElements.HOTBAR, LAYER_ID, ManaHud::render);
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        if (player == null || client.level == null || client.gui.hud.isHidden()) {
            return;
        }
        ClientAbilityState state = ClientAbilityState.get();
        // Config can pin the strip fully visible; otherwise the fade level comes from
        // ClientAbilityState.
        float stripAlpha = ModConfig.alwaysShowSpellStrip() ? 1f : state.stripAlpha();
        // At 0.01 the rounded alpha would only be 3, so the whole frame is skipped.
        if (stripAlpha <= 0.01f) {
            return;
        }
        int alpha = Math.round(255 * stripAlpha);
        PlayerManaState mana = ClientMana.get();
        // Clamped so an out-of-range fraction can't overfill or underfill the bar.
        float fraction = Mth.clamp(mana.getManaFraction(), 0f, 1f);
        AbilityId selected = state.getSelectedAbility();
        // Warns when mana is short of the selected spell's cost, is low, or is flagged by the
        // state. The 0.001 margin keeps mana equal to the cost, up to float rounding, from
        // counting as short.
        boolean warnPulse = mana.getMana() + 0.001f < selected.getManaCost(mana.getMaxMana())
                || fraction <= LOW_THRESHOLD
                || state.isManaWarnActive();
        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        int stripCount = ABILITIES.length;
        HudAnchor anchor = ModConfig.hudAnchor();
        boolean mid = anchor == HudAnchor.MID;
        int iconSize = mid ? MID_ICON : CORNER_ICON;
        int iconGap = mid ? MID_GAP : CORNER_GAP;
        // CORNER width grows with the slot count; seven 16px icons with no gap give 112.
        int stripWidth = mid ? MID_STRIP_WIDTH : (stripCount * iconSize + (stripCount - 1) * iconGap);
        int barWidth = stripWidth;

        int stripY;
        int barY;
        int stripX;
        int barX;
        if (mid) {
            int foodTop = screenH - VANILLA_FOOD_TOP_FROM_BOTTOM;
            // MID stacks upward from the food row. For example, with screenH 240: foodTop is 201,
            // stripY is 201 − 5 − 1 − 9 = 186, and barY is 186 − 1 − 2 = 183.
            stripY = foodTop - MID_ABOVE_FOOD_GAP - STRIP_TO_BAR_GAP - iconSize;
            barY = stripY - NAME_TO_BAR_GAP - BAR_HEIGHT;
            stripX = screenW / 2 + VANILLA_STATUS_HALF - stripWidth;
            barX = stripX;
        } else {
            // CORNER sits 3px from the bottom and right edges. For example, with screenW 427,
            // screenH 240 and width 112, stripX is 312, stripY is 221 and barY is 218.
            stripY = screenH - CORNER_EDGE_PAD - iconSize;
            barY = stripY - NAME_TO_BAR_GAP - BAR_HEIGHT;
            stripX = screenW - CORNER_EDGE_PAD - stripWidth;
            barX = stripX;
        }

        // In MID the name shows only during a name flash; in CORNER it shows whenever the strip
        // fade is above 0.2.
        boolean showName = mid ? (state.isNameFlashActive() && stripAlpha > 0.2f) : (stripAlpha > 0.2f);
        if (showName) {
            String name = selected.getDisplayName();
            int tw = client.font.width(name);
            int nameA = alpha;
            if (mid && state.isNameFlashActive()) {
                float progress = state.nameFlashProgress();
                // Alpha rises linearly over the first third of the flash progress and stays full
                // after that; for example, progress 0.165 with alpha 255 gives 128.
                nameA = progress > 0.33f ? alpha : Math.max(0, Math.round(alpha * (progress / 0.33f)));
            }
            int nameY = barY - NAME_TO_BAR_GAP - NAME_LINE;
            // MID right-aligns the name but starts it at stripX when it is wider than the strip.
            // CORNER always right-aligns, so a long name extends left of the strip.
            int nameX = mid ? (stripX + Math.max(0, stripWidth - tw)) : (stripX + stripWidth - tw);
            // The alpha goes into the top byte over a fixed light tint; the final true requests a
            // drop shadow.
            graphics.text(client.font, name, nameX, nameY, (nameA << 24) | 0xE8F0FF, true);
        }

        // —— 法术条：法力不足或偏低时红色闪烁 ——
        boolean flashOn = false;
        if (warnPulse) {
            long tick = client.level.getGameTime();
            // An active state warning keeps the red steady. Otherwise the red alternates every 5
            // game ticks: it is on for ticks 0–4 of each 10-tick cycle.
            flashOn = state.isManaWarnActive() || (tick / 5) % 2 == 0;
        }
        drawManaBar(graphics, barX, barY, barWidth, fraction, flashOn, alpha);

        if (mid) {
            // Only MID gets a backing under the whole slot row, gaps included, with alpha capped
            // at the colour's own 0xCC.
            graphics.fill(stripX, stripY, stripX + stripWidth, stripY + iconSize, withAlpha(STRIP_BG, Math.min(alpha, 0xCC)));
        }
        // The selected slot is held back and drawn last, so its frame and glow stay on top of
        // neighbouring slots. The index stays -1 only if no slot matches.
        int selectedIndex = -1;
        for (int i = 0; i < stripCount; i++) {
            if (ABILITIES[i] == selected) {
                selectedIndex = i;
            } else {
                drawSlot(graphics, mana, player, ABILITIES[i], false, mid, iconSize, stripX + i * (iconSize + iconGap), stripY, alpha);
            }
        }
        if (selectedIndex >= 0) {
            drawSlot(graphics, mana, player, ABILITIES[selectedIndex], true, mid, iconSize, stripX + selectedIndex * (iconSize + iconGap), stripY, alpha);
        }
    }

    private static void drawManaBar(GuiGraphicsExtractor graphics, int barX, int barY, int barWidth,
                                    float fraction, boolean flashOn, int alpha) {
        // The border is filled as a rectangle 1px larger on each side, and the background then
        // covers all but its outer ring.
        int border = withAlpha(flashOn ? BORDER_WARN : BORDER, alpha);
        int bg = withAlpha(BG, Math.min(alpha, 0xF0));
        graphics.fill(barX - 1, barY - 1, barX + barWidth + 1, barY + BAR_HEIGHT + 1, border);
        graphics.fill(barX, barY, barX + barWidth, barY + BAR_HEIGHT, bg);

        // The fill width rounds half up; for example, width 81 at fraction 0.5 gives 41. An empty
        // bar stops after the border and background.
        int filled = Math.max(0, Math.round(barWidth * fraction));
        if (filled <= 0) {
            return;
        }
        int deep = withAlpha(flashOn ? FILL_WARN_DEEP : FILL_DEEP, alpha);
        int mist = withAlpha(flashOn ? FILL_WARN_MIST : FILL_MIST, alpha);
        // 仅顶部 1px 半透高光，不覆盖整条
        int highlight = withAlpha(flashOn ? FILL_WARN_HIGHLIGHT : FILL_HIGHLIGHT, Math.min(alpha, 0xAA));
        // The fill is layered: the deep colour at full height, then mist on the top row, then a
        // translucent highlight over that row.
        graphics.fill(barX, barY, barX + filled, barY + BAR_HEIGHT, deep);
        graphics.fill(barX, barY, barX + filled, barY + 1, mist);
        graphics.fill(barX, barY, barX + filled, barY + 1, highlight);
        // The tip highlight is 1px wide when only 1px is filled and 2px otherwise, spanning the
        // full bar height at the fill's right end.
        int tip = Math.max(1, Math.min(2, filled));
        graphics.fill(barX + filled - tip, barY, barX + filled, barY + BAR_HEIGHT, highlight);
    }

    private static void drawSlot(GuiGraphicsExtractor graphics, PlayerManaState mana, LocalPlayer player,
                                 AbilityId ability, boolean isSelected, boolean mid, int iconSize,
                                 int x, int y, int alpha) {
        // Lock status decides the frame colour, whether a selected slot glows, and whether the
        // lock overlay or the cooldown overlay is drawn.
        boolean unlocked = UnlockAccess.isUnlocked(player, ability);
        int pad = 1;
        // The glow ring is 1px in MID and 2px in CORNER, while the white selected frame extends
        // 1px past the icon. In CORNER, which has no gap, the 2px glow reaches into adjacent
        // slots.
        int glow = mid ? 1 : 2;
        // A selected slot that is locked gets the plain locked frame and no highlight.
        if (isSelected && unlocked) {
            graphics.fill(x - glow, y - glow, x + iconSize + glow, y + iconSize + glow, withAlpha(ICON_GLOW_SELECTED, Math.min(alpha, 0x88)));
            graphics.fill(x - pad, y - pad, x + iconSize + pad, y + iconSize + pad, withAlpha(ICON_FRAME_SELECTED, alpha));
        } else {
            int frame = unlocked ? ICON_FRAME : ICON_LOCKED_FRAME;
            graphics.fill(x - 1, y - 1, x + iconSize + 1, y + iconSize + 1, withAlpha(frame, alpha));
        }

        // At low fade the icon texture is skipped, but frames and overlays still draw.
        if (alpha >= 40) {
            Identifier tex = mid ? SkillIcons.forAbilityMid(ability) : SkillIcons.forAbility(ability);
            int texSize = mid ? SkillIcons.MID_SIZE : SkillIcons.SIZE;
            // Draw size equals texture size in both modes (9 or 16), so the whole icon is drawn
            // 1:1 from UV 0,0.
            graphics.blit(RenderPipelines.GUI_TEXTURED, tex,
                    x, y, 0f, 0f, iconSize, iconSize, texSize, texSize);
        }

        if (unlocked) {
            float cd = mana.getCooldownFraction(ability);
            if (cd > 0f) {
                // The cooldown overlay covers from the top down and is at least 1 row for any
                // positive fraction; for example, a 16px icon at 0.5 gets 8 rows.
                int coverH = Math.max(1, Math.round(iconSize * cd));
                graphics.fill(x, y, x + iconSize, y + coverH, withAlpha(ICON_CD_OVERLAY, alpha));
            }
        } else {
            graphics.fill(x, y, x + iconSize, y + iconSize, withAlpha(ICON_LOCKED_OVERLAY, alpha));
        }
    }

    /**
     * Keeps the RGB bits of argb and swaps in the alpha, clamped to 0..255.
     */
    private static int withAlpha(int argb, int alpha) {
        alpha = Math.min(255, Math.max(0, alpha));
        return (alpha << 24) | (argb & 0xFFFFFF);
    }
}
