/*
 * Shared colour constants and small drawing helpers for the café screens: a framed paper panel, a
 * 1 px divider, a 7×7 pixel heart, an item-slot frame, and SoftButton, a flat button whose fill
 * and label colour depend on its state. All helpers draw only with fill and hLine on the given
 * GuiGraphics, and they keep no state between calls.
 */
package fr.telteria.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Primitives de dessin de l'interface du café.
 */
public final class CafeUi {

    /**
     * These colours are used as text colours; only PAPER includes an alpha byte, because it is
     * used as a fill colour.
     */
    public static final int INK = 0x5C4149;
    public static final int MUTED = 0x94777B;
    public static final int ROSE = 0xB56B82;
    public static final int PAPER = 0xFFFFF8EE;

    private CafeUi() {}

    public static void panel(GuiGraphics g, int x, int y, int width, int height) {
        // The panel is layered as a shadow offset by (3, 4), then two overlapping border
        // rectangles that leave each 2×2 corner uncovered for a rounded look, then the paper inset
        // by 2 px, and finally a white highlight line at y + 3.
        g.fill(x + 3, y + 4, x + width + 3, y + height + 4, 0x50000000);
        g.fill(x + 2, y, x + width - 2, y + height, 0xFF9E7380);
        g.fill(x, y + 2, x + width, y + height - 2, 0xFF9E7380);
        g.fill(x + 2, y + 2, x + width - 2, y + height - 2, PAPER);
        g.hLine(x + 4, x + width - 5, y + 3, 0xFFFFFFFF);
    }

    public static void line(GuiGraphics g, int x, int y, int width) {
        g.fill(x, y, x + width, y + 1, 0xFFE9D8CF);
    }

    /** Petite icône de cœur en pixels (7x7). */
    public static void heart(GuiGraphics g, int x, int y, int color) {
        // The heart is two 3×3 lobes with a one-column gap at x + 3, followed by rows 5, 3 and 1
        // px wide that taper down to the point on row 6.
        g.fill(x, y, x + 3, y + 3, color);
        g.fill(x + 4, y, x + 7, y + 3, color);
        g.fill(x + 1, y + 3, x + 6, y + 5, color);
        g.fill(x + 2, y + 5, x + 5, y + 6, color);
        g.fill(x + 3, y + 6, x + 4, y + 7, color);
    }

    public static void slot(GuiGraphics g, int slotX, int slotY) {
        // The arguments are the 16×16 item position, and the two 1 px frames are drawn outside it,
        // so the slot covers 20×20 px from (slotX - 2, slotY - 2).
        g.fill(slotX - 2, slotY - 2, slotX + 18, slotY + 18, 0xFFEADACF);
        g.fill(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFFBCA293);
        g.fill(slotX, slotY, slotX + 16, slotY + 16, 0xFFFFFDF6);
    }

    /** Bouton plat aux couleurs de l'interface. */
    public static class SoftButton extends Button {

        public SoftButton(int x, int y, int width, int height, Component text, OnPress press) {
            super(x, y, width, height, text, press, DEFAULT_NARRATION);
        }

        @Override
        protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // Colour priority: an inactive button always uses the disabled fill, whether or not it
            // is hovered; otherwise hover or focus picks the rose fill.
            int color = !this.active ? 0xFFEAE4DD
                    : this.isHoveredOrFocused() ? 0xFFE8C4CC : 0xFFF2E5DC;
            g.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, color);
            g.hLine(this.getX(), this.getX() + this.width - 1, this.getY() + this.height - 1, 0xFFD2ACA9);
            Font font = Minecraft.getInstance().font;
            // The label is centred with integer division, using 8 px as the text height; inactive
            // buttons use the MUTED colour.
            g.drawString(font, this.getMessage(),
                    this.getX() + (this.width - font.width(this.getMessage())) / 2,
                    this.getY() + (this.height - 8) / 2,
                    this.active ? CafeUi.INK : CafeUi.MUTED, false);
        }
    }
}
