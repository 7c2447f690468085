// Stand-in for Minecraft's Font: an AWT sans-serif and its metrics.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10);
    private static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(AWT);
    public final int lineHeight = 9;

    public int width(String text) { return text == null ? 0 : METRICS.stringWidth(text); }
    public int width(FormattedText text) { return width(text.getString()); }
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }
    // Wraps at spaces and newlines; a word wider than the line keeps a line of its own.
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            // The game's splitter cuts an over-wide word between characters; here it overflows its
            // line.
            for (String word : paragraph.split(" ")) {
                if (!line.isEmpty() && width(line + " " + word) > maxWidth) { lines.add(new FormattedCharSequence(line)); line = word; }
                else line = line.isEmpty() ? word : line + " " + word;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }
    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffer, DisplayMode mode, int background, int light) {
        // Nothing is drawn: the text only joins the buffer source's drawn list, where the game
        // writes glyph quads.
        if (buffer instanceof MultiBufferSource.BufferSource source) source.drawn.add(text);
        return (int) x + width(text);
    }

    public enum DisplayMode { NORMAL }
}
