// Stand-in for Minecraft's numeric NBT tags: a byte, int or long and its id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class NumericTag implements Tag {
    private final byte id;
    final Number value;
    NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }
    @Override public byte getId() { return id; }
    @Override public Tag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException {
        if (id == TAG_BYTE) out.writeByte(value.byteValue()); else if (id == TAG_INT) out.writeInt(value.intValue()); else out.writeLong(value.longValue());
    }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && id == n.id && value.equals(n.value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Minecraft writes bytes as 1b and longs as 1L, while this prints the bare number.
     */
    @Override public String toString() { return String.valueOf(value); }
}
