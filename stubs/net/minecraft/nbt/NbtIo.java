// Stand-in for Minecraft's NbtIo: a compound written to and read from a stream.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {}
    public static void write(CompoundTag tag, DataOutput out) throws IOException { out.writeByte(tag.getId()); tag.write(out); }
    public static CompoundTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        // Any root id but a compound gives null here, where Minecraft's NbtIo throws an
        // IOException.
        return id == Tag.TAG_COMPOUND ? CompoundTag.readBody(in) : null;
    }
}
