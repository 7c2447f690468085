// Stand-in for Minecraft's MutableComponent; untranslated keys read as is.
package net.minecraft.network.chat;

import java.util.Objects;

public class MutableComponent implements Component {
    private final String text, key;
    MutableComponent(String text, String key) { this.text = text; this.key = key; }
    @Override public String getString() { return text != null ? text : key; }
    @Override public boolean equals(Object o) { return o instanceof MutableComponent m && Objects.equals(text, m.text) && Objects.equals(key, m.key); }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
