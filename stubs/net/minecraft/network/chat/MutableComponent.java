// Stand-in for Minecraft's MutableComponent. No language is loaded, so a key reads as itself.
package net.minecraft.network.chat;

import java.util.Objects;

public class MutableComponent implements Component {
    private final String text, key;
    private final StringBuilder siblings = new StringBuilder();
    MutableComponent(String text, String key) { this.text = text; this.key = key; }
    public MutableComponent append(String more) { siblings.append(more); return this; }
    public MutableComponent append(Component more) { return append(more.getString()); }
    @Override public String getString() { return (text != null ? text : key) + siblings; }
    @Override public boolean equals(Object o) { return o instanceof MutableComponent m && Objects.equals(text, m.text) && Objects.equals(key, m.key) && getString().equals(m.getString()); }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
