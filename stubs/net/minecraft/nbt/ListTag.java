// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag tag) { return list.set(i, tag); }
    @Override public void add(int i, Tag tag) { list.add(i, tag); }
    @Override public Tag remove(int i) { return list.remove(i); }
    public CompoundTag getCompound(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.copy());
        return copy;
    }
    /**
     * Writes the count and then each element's own id, unlike Minecraft's ListTag, which writes
     * one element type before the count.
     */
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(list.size());
        for (Tag tag : list) { out.writeByte(tag.getId()); tag.write(out); }
    }
    static ListTag readBody(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        for (int i = in.readInt(); i > 0; i--) tag.add(Tag.read(in.readByte(), in));
        return tag;
    }
}
