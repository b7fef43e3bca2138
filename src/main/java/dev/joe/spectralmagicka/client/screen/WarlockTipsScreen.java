/*
 * Shows a fixed panel of help text with one button. Closing it by the button or by onClose reopens
 * the screen it was created with instead of returning to the game.
 */
package dev.joe.spectralmagicka.client.screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class WarlockTipsScreen extends Screen {
    private static final Identifier PANEL_SPRITE = Identifier.withDefaultNamespace("popup/background");
    private static final int PANEL_WIDTH = 240;
    private static final int PANEL_HEIGHT = 220;
    private static final int PAD = 14;
    private static final int LINE_H = 11;
    private static final int FOOTER = 28;

    /**
     * Screen restored when this one closes.
     */
    private final Screen parent;
    private int panelLeft;
    private int panelTop;

    /**
     * Empty strings take up a line of height but draw nothing.
     */
    private static final String[] LINES = {
            "R · cast selected ability",
            "G / H · cycle unlocked spells",
            "K · Warlock Skills (spend XP)",
            "",
            "Starters free: Pyrokinetic, Shadowfrost.",
            "Buy schools & upgrades in the K menu.",
            "Upgrades: Greater Pyre, Deep Freeze,",
            "Glacial Nova, Void Rift, Nether Surge,",
            "Mana Well, Arcane Flow, Lasting Ward…",
            "Aegis = light-blue ward dome (panic).",
            "",
            "Options: K → Options, or Mod Menu.",
            "HUD Mid (compact) / Bot R, ally glow,",
            "always-show strip. Unlock-all: /smcheat",
            "(op/cheats). Rebind: Controls → Spectral."
    };

    public WarlockTipsScreen(Screen parent) {
        super(Component.literal("Warlock Tips"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        panelLeft = (this.width - PANEL_WIDTH) / 2;
        panelTop = (this.height - PANEL_HEIGHT) / 2;
        // Placed at panelTop + 196 and 212px wide, inside the padding.
        addRenderableWidget(Button.builder(Component.literal("Got it"), b -> onClose())
                .bounds(panelLeft + PAD, panelTop + PANEL_HEIGHT - FOOTER + 4, PANEL_WIDTH - PAD * 2, 16)
                .build());
    }

    @Override
    public void onClose() {
        if (minecraft != null) {
            // The "Got it" button and Escape both end up here.
            minecraft.gui.setScreen(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PANEL_SPRITE, panelLeft, panelTop, PANEL_WIDTH, PANEL_HEIGHT);
        int titleX = panelLeft + (PANEL_WIDTH - font.width(title)) / 2;
        graphics.text(font, title, titleX, panelTop + 8, 0xFFE8E8E8, false);
        int y = panelTop + 24;
        // Lines start at panelTop + 24 and the last one must end by panelTop + 190, which allows
        // exactly 15 lines at 11px. Any extra line is cut off without warning.
        int maxY = panelTop + PANEL_HEIGHT - FOOTER - 2;
        for (String line : LINES) {
            if (y + LINE_H > maxY) {
                break;
            }
            if (!line.isEmpty()) {
                graphics.text(font, line, panelLeft + PAD, y, 0xFFC8C8D0, false);
            }
            y += LINE_H;
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }
}
