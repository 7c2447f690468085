// Stand-in for Minecraft's FormattedCharSequence: the plain text of a line ready to draw.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
