// Stand-in for Minecraft's Component: literal or translatable text.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    String getString();
    default FormattedCharSequence getVisualOrderText() { return new FormattedCharSequence(getString()); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
    static MutableComponent empty() { return literal(""); }
}
