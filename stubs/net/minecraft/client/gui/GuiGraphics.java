// Stand-in for Minecraft's GuiGraphics: paints with AWT and records the text drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D g;
    // What the player can read, in drawing order; an item shows as [id ×count].
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphics(BufferedImage image) { g = image.createGraphics(); g.setFont(Font.AWT); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
    public void hLine(int x1, int x2, int y, int color) { fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        if (!text.isEmpty()) drawn.add(text);
        // As in the game, a colour given without alpha is opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 8);
        return x + font.width(text);
    }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void drawWordWrap(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) { drawString(font, line.text(), x, y, color, false); y += font.lineHeight; }
    }

    /**
     * Paints a framed box lettered with the id path's first three characters where the game
     * renders the item's model.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        drawn.add("[" + BuiltInRegistries.ITEM.getKey(stack.getItem()) + (stack.getCount() > 1 ? " ×" + stack.getCount() : "") + "]");
        fill(x, y, x + 16, y + 16, 0xFF8B6F62);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFFF3E6D8);
        g.setColor(Color.DARK_GRAY);
        g.drawString(path.substring(0, Math.min(3, path.length())), x + 1, y + 12);
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        int width = 0;
        for (FormattedCharSequence line : lines) width = Math.max(width, font.width(line.text()));
        // No edge handling here; the game's tooltip positioner moves a tooltip that would run off
        // the screen.
        x += 12; y -= 12;
        fill(x - 3, y - 3, x + width + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (FormattedCharSequence line : lines) { drawString(font, line.text(), x, y, 0xFFFFFF, true); y += 10; }
    }
    public void renderTooltip(Font font, Component text, int x, int y) { renderTooltip(font, List.of(text.getVisualOrderText()), x, y); }
    public void renderTooltip(Font font, ItemStack stack, int x, int y) { renderTooltip(font, stack.getHoverName(), x, y); }
}
