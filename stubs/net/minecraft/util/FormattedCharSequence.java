// Stand-in for Minecraft's FormattedCharSequence: a line's plain text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
