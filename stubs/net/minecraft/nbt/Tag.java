// Stand-in for Minecraft's NBT Tag: a typed value read and written as bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte getId();
    Tag copy();
    void write(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case TAG_BYTE -> new NumericTag(TAG_BYTE, in.readByte());
            case TAG_INT -> new NumericTag(TAG_INT, in.readInt());
            case TAG_LONG -> new NumericTag(TAG_LONG, in.readLong());
            case TAG_STRING -> StringTag.valueOf(in.readUTF());
            case TAG_LIST -> ListTag.readBody(in);
            case TAG_COMPOUND -> CompoundTag.readBody(in);
            case TAG_INT_ARRAY -> {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                yield new IntArrayTag(values);
            }
            // Short, float, double, byte array and long array ids throw here, though Minecraft's
            // NBT reads them.
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
