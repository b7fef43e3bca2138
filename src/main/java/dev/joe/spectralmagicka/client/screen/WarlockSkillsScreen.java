/*
 * Shows a shop that lists one row per ability, followed by eleven fixed upgrade rows. Five rows at
 * a time appear as buy buttons, and clicking one sends the row's unlock id to the server. init
 * works out the panel layout, builds the row definitions, clamps the scroll position and creates
 * the widgets. rebuildRows also records a snapshot of the player's progress and XP level, and tick
 * compares that snapshot each tick so the buttons are rebuilt whenever the server changes either.
 * Rendering draws the panel, the title, the XP line and the icons of the visible rows under the
 * widgets. The footer buttons open tips or options screens that are given this screen as their
 * parent.
 */
package dev.joe.spectralmagicka.client.screen;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.client.render.SkillIcons;
import dev.joe.spectralmagicka.network.BuyUnlockC2SPayload;
import dev.joe.spectralmagicka.progression.ModAttachments;
import dev.joe.spectralmagicka.progression.UnlockAccess;
import dev.joe.spectralmagicka.progression.WarlockProgress;
import dev.joe.spectralmagicka.progression.WarlockUnlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Warlock school/upgrade shop (K). XP levels are spent directly on
 * {@link dev.joe.spectralmagicka.network.BuyUnlockC2SPayload}.
 */
public class WarlockSkillsScreen extends Screen {
    private static final Identifier PANEL_SPRITE = Identifier.withDefaultNamespace("popup/background");
    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 166;
    private static final int PAD_X = 8;
    /** Space under the title for the XP line. */
    private static final int HEADER_H = 28;
    private static final int FOOTER_H = 22;
    /**
     * Rows are 2px taller than their 16px buttons, which leaves a gap between buttons.
     */
    private static final int ROW_HEIGHT = 18;
    private static final int BUTTON_HEIGHT = 16;
    private static final int FOOTER_BTN_H = 14;
    private static final int ICON_GAP = 3;
    /**
     * Five rows of 18px take 90px, so the list runs from 28 to 118 below the panel top, above the
     * footer, which starts at 144.
     */
    private static final int VISIBLE_ROWS = 5;

    private int panelLeft;
    private int panelTop;
    private int listTop;
    private int buttonWidth;
    private int buttonX;

    /**
     * Index of the first visible row. It is kept across init and only clamped there, so a rebuild
     * keeps the current scroll position.
     */
    private int scrollIndex;

    private final List<SkillRow> rows = new ArrayList<>();

    /**
     * Snapshot of progress and level from the last rebuildRows. MIN_VALUE only stays in place if
     * no player was present to record.
     */
    private int lastMask = Integer.MIN_VALUE;
    private int lastExtras = Integer.MIN_VALUE;
    private boolean lastDuration;
    private boolean lastSpider;
    private boolean lastPack;
    private boolean lastGreaterPyre;
    private int lastLevels = Integer.MIN_VALUE;

    public WarlockSkillsScreen() {
        super(Component.literal("Warlock Skills"));
    }

    @Override
    protected void init() {
        // Centres the panel, e.g. a 400px-wide screen gives panelLeft = (400 - 176) / 2 = 112.
        panelLeft = (this.width - PANEL_WIDTH) / 2;
        panelTop = (this.height - PANEL_HEIGHT) / 2;
        listTop = panelTop + HEADER_H;
        buttonX = panelLeft + PAD_X + SkillIcons.SIZE + ICON_GAP;
        // Button fills the row to the right of the 16px icon, inside both paddings.
        buttonWidth = PANEL_WIDTH - PAD_X * 2 - SkillIcons.SIZE - ICON_GAP;
        // Row definitions must exist before clamping, since maxScroll reads rows.size(). The
        // widgets are built last so they use the clamped index.
        rebuildRowDefs();
        scrollIndex = Mth.clamp(scrollIndex, 0, maxScroll());
        rebuildRows();
    }

    private int maxScroll() {
        // Highest first-row index that still fills the window, e.g. 16 rows give 11, and 5 or
        // fewer give 0.
        return Math.max(0, rows.size() - VISIBLE_ROWS);
    }

    private void rebuildRowDefs() {
        rows.clear();
        // One row per AbilityId in declaration order, with no prerequisite and no hint. Its unlock
        // id is the ability's own id.
        for (AbilityId ability : AbilityId.values()) {
            rows.add(new SkillRow(SkillIcons.forAbility(ability), ability.getDisplayName(), ability.getId(),
                    WarlockUnlocks.abilityUnlockCost(ability),
                    p -> UnlockAccess.isUnlocked(p, ability),
                    p -> true, null));
        }
        // Each upgrade row needs its base ability. The hint replaces the label while that
        // prerequisite is missing.
        rows.add(upgrade(SkillIcons.GREATER_PYRE, "Greater Pyre", WarlockUnlocks.GREATER_PYRE_ID, WarlockUnlocks.GREATER_PYRE_COST,
                UnlockAccess::hasGreaterPyre,
                p -> UnlockAccess.isUnlocked(p, AbilityId.PYROKINETIC), "Need Pyrokinetic"));
        rows.add(upgrade(SkillIcons.DEEP_FREEZE, "Deep Freeze", WarlockUnlocks.DEEP_FREEZE_ID, WarlockUnlocks.DEEP_FREEZE_COST,
                UnlockAccess::hasDeepFreeze,
                p -> UnlockAccess.isUnlocked(p, AbilityId.SHADOWFROST), "Need Shadowfrost"));
        rows.add(upgrade(SkillIcons.GLACIAL_NOVA, "Glacial Nova", WarlockUnlocks.GLACIAL_NOVA_ID, WarlockUnlocks.GLACIAL_NOVA_COST,
                UnlockAccess::hasGlacialNova,
                p -> UnlockAccess.isUnlocked(p, AbilityId.QUANDUIT), "Need Quanduit"));
        rows.add(upgrade(SkillIcons.VOID_RIFT, "Void Rift", WarlockUnlocks.VOID_RIFT_ID, WarlockUnlocks.VOID_RIFT_COST,
                UnlockAccess::hasVoidRift,
                p -> UnlockAccess.isUnlocked(p, AbilityId.SCIAKINETIC), "Need Sciakinetic"));
        rows.add(upgrade(SkillIcons.NETHER_SURGE, "Nether Surge", WarlockUnlocks.NETHER_SURGE_ID, WarlockUnlocks.NETHER_SURGE_COST,
                UnlockAccess::hasNetherSurge,
                p -> UnlockAccess.isUnlocked(p, AbilityId.NETHERKINETIC), "Need Netherkin."));
        rows.add(upgrade(SkillIcons.MANA_WELL, "Mana Well", WarlockUnlocks.MANA_WELL_ID, WarlockUnlocks.MANA_WELL_COST,
                UnlockAccess::hasManaWell, p -> true, null));
        rows.add(upgrade(SkillIcons.ARCANE_FLOW, "Arcane Flow", WarlockUnlocks.ARCANE_FLOW_ID, WarlockUnlocks.ARCANE_FLOW_COST,
                UnlockAccess::hasArcaneFlow, p -> true, null));
        rows.add(upgrade(SkillIcons.LASTING_WARD, "Lasting Ward", WarlockUnlocks.LASTING_WARD_ID, WarlockUnlocks.LASTING_WARD_COST,
                UnlockAccess::hasLastingWard,
                p -> UnlockAccess.isUnlocked(p, AbilityId.AEGIS), "Need Aegis"));
        rows.add(upgrade(SkillIcons.DAEMINION_SPIDER, "Spider Ally", WarlockUnlocks.DAEMINION_SPIDER_ID, WarlockUnlocks.DAEMINION_SPIDER_COST,
                UnlockAccess::hasDaeminionSpider,
                p -> UnlockAccess.isUnlocked(p, AbilityId.DAEMINION), "Need Daeminion"));
        // Requires both Daeminion and Spider Ally, but its hint names only the latter.
        rows.add(upgrade(SkillIcons.DAEMINION_PACK, "Daemon Pack", WarlockUnlocks.DAEMINION_PACK_ID, WarlockUnlocks.DAEMINION_PACK_COST,
                UnlockAccess::hasDaeminionPack,
                p -> UnlockAccess.isUnlocked(p, AbilityId.DAEMINION) && UnlockAccess.hasDaeminionSpider(p),
                "Need Spider Ally"));
        rows.add(upgrade(SkillIcons.DAEMINION_DURATION, "Duration +15s", WarlockUnlocks.DAEMINION_DURATION_ID, WarlockUnlocks.DAEMINION_DURATION_COST,
                UnlockAccess::hasDaeminionDuration,
                p -> UnlockAccess.isUnlocked(p, AbilityId.DAEMINION), "Need Daeminion"));
    }

    private static SkillRow upgrade(Identifier icon, String name, String unlockId, int cost,
                                    Predicate<LocalPlayer> owned, Predicate<LocalPlayer> prereqMet,
                                    String lockedHint) {
        return new SkillRow(icon, name, unlockId, cost, owned, prereqMet, lockedHint);
    }

    private void rebuildRows() {
        // Removes every widget, footer buttons included, so the footer is recreated on each
        // rebuild. With no player the screen is left with no buttons at all and the snapshot
        // unchanged.
        clearWidgets();
        LocalPlayer player = minecraft != null ? minecraft.player : null;
        if (player == null) {
            return;
        }
        WarlockProgress progress = ModAttachments.get(player);
        // These values are what tick compares against to detect a purchase or a level change.
        lastMask = progress.unlockedMask();
        lastExtras = progress.extraUpgrades();
        lastDuration = progress.hasDaeminionDuration();
        lastSpider = progress.hasDaeminionSpider();
        lastPack = progress.hasDaeminionPack();
        lastGreaterPyre = progress.hasGreaterPyre();
        lastLevels = player.experienceLevel;

        int visible = 0;
        for (int i = 0; i < rows.size(); i++) {
            // Only rows in [scrollIndex, scrollIndex + 5) get buttons, and visible gives each one
            // its slot position.
            if (i < scrollIndex || i >= scrollIndex + VISIBLE_ROWS) {
                continue;
            }
            SkillRow row = rows.get(i);
            boolean unlocked = row.owned().test(player);
            boolean prereq = row.prereqMet().test(player);
            int cost = row.cost();
            MutableComponent label;
            boolean canBuy;
            // Owned wins, then a missing prerequisite, then free, then priced. E.g. a cost of 5 at
            // level 4 shows "5 lv Name" with the button inactive.
            if (unlocked) {
                label = Component.literal(row.name()).withStyle(ChatFormatting.GREEN);
                canBuy = false;
            } else if (!prereq) {
                String hint = row.lockedHint() != null ? row.lockedHint() : "Locked";
                label = Component.literal(hint).withStyle(ChatFormatting.RED);
                canBuy = false;
            } else if (cost <= 0) {
                label = Component.literal("Free ").withStyle(ChatFormatting.GOLD)
                        .append(Component.literal(row.name()).withStyle(ChatFormatting.WHITE));
                canBuy = true;
            } else {
                label = Component.literal(cost + " lv ").withStyle(ChatFormatting.GOLD)
                        .append(Component.literal(row.name()).withStyle(ChatFormatting.WHITE));
                canBuy = player.experienceLevel >= cost;
            }
            int y = listTop + visible * ROW_HEIGHT;
            // The click only sends a request. The label and state change later, when tick sees the
            // new progress.
            Button button = Button.builder(fitButtonLabel(label),
                            b -> ClientPlayNetworking.send(new BuyUnlockC2SPayload(row.unlockId())))
                    .bounds(buttonX, y, buttonWidth, BUTTON_HEIGHT)
                    .build();
            button.active = canBuy;
            addRenderableWidget(button);
            visible++;
        }

        // The footer sits at panelTop + 147 and is 160px wide. The "?" button is 16px, Opt is 48px
        // at +18, and Done gets 160 - 16 - 4 - 48 = 92px at +68, ending at the right padding.
        int footerY = panelTop + PANEL_HEIGHT - FOOTER_H + 3;
        int footerLeft = panelLeft + PAD_X;
        int footerW = PANEL_WIDTH - PAD_X * 2;
        int tipsW = 16;
        int gap = 2;
        int doneW = footerW - tipsW - gap * 2;
        addRenderableWidget(Button.builder(Component.literal("?"), b -> {
                    if (minecraft != null) {
                        minecraft.gui.setScreen(new WarlockTipsScreen(this));
                    }
                })
                .bounds(footerLeft, footerY, tipsW, FOOTER_BTN_H)
                .build());
        int optW = 48;
        doneW -= optW;
        addRenderableWidget(Button.builder(Component.literal("Opt"), b -> {
                    if (minecraft != null) {
                        minecraft.gui.setScreen(new SpectralConfigScreen(this));
                    }
                })
                .bounds(footerLeft + tipsW + gap, footerY, optW, FOOTER_BTN_H)
                .build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> this.onClose())
                .bounds(footerLeft + tipsW + gap + optW + gap, footerY, doneW, FOOTER_BTN_H)
                .build());
    }

    /** Ellipsizes the label so it fits inside the button width. */
    private Component fitButtonLabel(Component label) {
        // 141 - 8 = 133px available; the floor of 12 keeps a narrow button from producing a
        // negative width.
        int maxW = Math.max(12, buttonWidth - 8);
        if (this.font.width(label) <= maxW) {
            return label;
        }
        // Flattening drops per-part colours, and the result takes the root style. A truncated "5
        // lv Name" label therefore becomes entirely gold.
        String plain = label.getString();
        int ellipsisW = this.font.width("…");
        String head = this.font.plainSubstrByWidth(plain, Math.max(0, maxW - ellipsisW));
        // Shortens the head one character at a time until head plus "…" fits, stopping at empty so
        // a very narrow width yields just "…".
        while (!head.isEmpty() && this.font.width(head + "…") > maxW) {
            head = head.substring(0, head.length() - 1);
        }
        return Component.literal(head + "…").withStyle(label.getStyle());
    }

    private void blitSkillIcon(GuiGraphicsExtractor graphics, Identifier icon, int rowY) {
        int iconX = panelLeft + PAD_X;
        // Draws the whole texture, from u/v 0 at SIZE×SIZE, into a SIZE×SIZE square at the left
        // padding of the row.
        graphics.blit(RenderPipelines.GUI_TEXTURED, icon,
                iconX, rowY, 0.0f, 0.0f, SkillIcons.SIZE, SkillIcons.SIZE, SkillIcons.SIZE, SkillIcons.SIZE);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling counts only over the list area, from the list top to the footer top, within
        // the panel's width.
        if (mouseX >= panelLeft && mouseX < panelLeft + PANEL_WIDTH
                && mouseY >= listTop && mouseY < panelTop + PANEL_HEIGHT - FOOTER_H) {
            int before = scrollIndex;
            // signum turns any wheel delta into a single row, and scrolling up (positive) moves
            // toward index 0. At a limit the index doesn't change, so the event falls through to
            // super.
            scrollIndex = Mth.clamp(scrollIndex - (int) Math.signum(scrollY), 0, maxScroll());
            if (scrollIndex != before) {
                rebuildRows();
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void tick() {
        super.tick();
        LocalPlayer player = minecraft != null ? minecraft.player : null;
        if (player == null) {
            return;
        }
        WarlockProgress progress = ModAttachments.get(player);
        // The level is compared too, because canBuy depends on it. rebuildWidgets reruns init,
        // which rebuilds the row definitions as well.
        if (progress.unlockedMask() != lastMask
                || progress.extraUpgrades() != lastExtras
                || progress.hasDaeminionDuration() != lastDuration
                || progress.hasDaeminionSpider() != lastSpider
                || progress.hasDaeminionPack() != lastPack
                || progress.hasGreaterPyre() != lastGreaterPyre
                || player.experienceLevel != lastLevels) {
            rebuildWidgets();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The panel is drawn before super so the buttons appear on top of it.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_SPRITE, panelLeft, panelTop, PANEL_WIDTH, PANEL_HEIGHT);
        int titleX = panelLeft + (PANEL_WIDTH - font.width(title)) / 2;
        graphics.text(font, title, titleX, panelTop + 6, 0xFFE0E0E8, false);
        LocalPlayer player = minecraft != null ? minecraft.player : null;
        String xpLine = player == null ? "XP: —" : "XP: " + player.experienceLevel;
        int xpX = panelLeft + (PANEL_WIDTH - font.width(xpLine)) / 2;
        graphics.text(font, xpLine, xpX, panelTop + 16, 0xFF666666, false);
        int row = scrollIndex;
        // Walks the same window as rebuildRows, so each icon lands at its button's y.
        for (int v = 0; row < rows.size() && v < VISIBLE_ROWS; v++, row++) {
            int y = listTop + v * ROW_HEIGHT;
            blitSkillIcon(graphics, rows.get(row).icon(), y);
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the shop is open.
        return false;
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }

    /**
     * Row definition. owned and prereqMet are tested against the local player on each rebuild, and
     * a null lockedHint shows "Locked".
     */
    private record SkillRow(Identifier icon, String name, String unlockId, int cost,
                            Predicate<LocalPlayer> owned,
                            Predicate<LocalPlayer> prereqMet,
                            String lockedHint) {
    }
}
