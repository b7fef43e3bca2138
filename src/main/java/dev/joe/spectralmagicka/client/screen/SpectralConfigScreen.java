/*
 * An in-game screen for editing client HUD options in a centred panel, which returns to the screen
 * that opened it. Widget labels show the current config values, so every button writes through
 * ModConfig and then calls rebuild to recreate all widgets with fresh labels. Text and the panel
 * background are drawn before super so the widgets appear on top.
 */
package dev.joe.spectralmagicka.client.screen;

import dev.joe.spectralmagicka.config.HudAnchor;
import dev.joe.spectralmagicka.config.ModConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** In-game HUD options — vanilla widgets + sprite background. */
public class SpectralConfigScreen extends Screen {
    private static final Identifier PANEL_SPRITE = Identifier.withDefaultNamespace("popup/background");
    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 148;
    private static final int PAD = 10;
    private static final int ROW_H = 20;

    private final Screen parent;
    private int panelLeft;
    private int panelTop;

    public SpectralConfigScreen(Screen parent) {
        super(Component.literal("Warlock Magic Options"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Centres the fixed-size panel. init runs again on resize, so both the offsets and the
        // widgets are recomputed.
        this.panelLeft = (width - PANEL_WIDTH) / 2;
        this.panelTop = (height - PANEL_HEIGHT) / 2;
        rebuild();
    }

    private void rebuild() {
        // Removes the old widgets first; otherwise each rebuild would stack duplicate buttons.
        clearWidgets();
        int x = panelLeft + PAD;
        int w = PANEL_WIDTH - PAD * 2;
        int y = panelTop + 28;

        // HUD anchor row
        int half = (w - 2) / 2;
        addRenderableWidget(Button.builder(
                anchorLabel("Mid", HudAnchor.MID),
                b -> {
                    ModConfig.setHudAnchor(HudAnchor.MID);
                    rebuild();
                }).bounds(x, y, half, 16).build());
        addRenderableWidget(Button.builder(
                anchorLabel("Bot R", HudAnchor.BOTTOM_RIGHT),
                b -> {
                    ModConfig.setHudAnchor(HudAnchor.BOTTOM_RIGHT);
                    rebuild();
                }).bounds(x + half + 2, y, half, 16).build());
        y += ROW_H + 4;

        boolean glow = ModConfig.allyDespawnGlow();
        addRenderableWidget(Button.builder(
                Component.literal("Ally despawn glow: ")
                        .append(Component.literal(glow ? "ON" : "OFF")
                                .withStyle(glow ? ChatFormatting.GREEN : ChatFormatting.RED)),
                b -> {
                    ModConfig.setAllyDespawnGlow(!ModConfig.allyDespawnGlow());
                    rebuild();
                }).bounds(x, y, w, 16).build());
        y += ROW_H;

        boolean always = ModConfig.alwaysShowSpellStrip();
        addRenderableWidget(Button.builder(
                Component.literal("Always show strip: ")
                        .append(Component.literal(always ? "ON" : "OFF")
                                .withStyle(always ? ChatFormatting.GREEN : ChatFormatting.GRAY)),
                b -> {
                    ModConfig.setAlwaysShowSpellStrip(!ModConfig.alwaysShowSpellStrip());
                    rebuild();
                }).bounds(x, y, w, 16).build());

        // Pinned to the bottom of the panel at panelTop + 122, independent of the rows above.
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(x, panelTop + PANEL_HEIGHT - 26, w, 16).build());
    }

    private static Component anchorLabel(String name, HudAnchor anchor) {
        boolean selected = ModConfig.hudAnchor() == anchor;
        // The selected anchor gets a leading marker; the other keeps its plain name.
        return Component.literal(selected ? "● " + name : name);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            // Goes back to the parent screen, which may be null, rather than simply closing.
            this.minecraft.gui.setScreen(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_SPRITE, panelLeft, panelTop, PANEL_WIDTH, PANEL_HEIGHT);
        int titleX = panelLeft + (PANEL_WIDTH - font.width(this.title)) / 2;
        graphics.text(font, this.title, titleX, panelTop + 6, 0xFFE0E0E8, false);

        String line = "HUD: " + ModConfig.hudAnchor().id() + "  ·  Controls → Warlock Magic";
        graphics.text(font, line, panelLeft + PAD, panelTop + 16, 0xFFAAAAAA, false);
        int helpY = panelTop + PANEL_HEIGHT - 40;
        graphics.text(font, "R cast · G/H cycle · K skills", panelLeft + PAD, helpY, 0xFF888888, false);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }
}
