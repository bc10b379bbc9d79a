// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.ListTag (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** A list of tags; like 1.21.5+, elements may be of different types. */
public final class ListTag extends AbstractList<Tag> implements CollectionTag {
    private final List<Tag> list;

    public ListTag() {
        this(new ArrayList<>());
    }

    ListTag(List<Tag> list) {
        this.list = list;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public Optional<ListTag> asList() {
        return Optional.of(this);
    }

    /** The single element type if all elements share it, else TAG_COMPOUND (mixed lists are written wrapped). */
    byte identifyRawElementType() {
        byte type = TAG_END;
        for (Tag t : list) {
            byte id = t.getId();
            if (type == TAG_END) {
                type = id;
            } else if (type != id) {
                return TAG_COMPOUND;
            }
        }
        return type;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // When every element is a compound, no wrapping is done, so an element shaped like {"":x}
        // is written as is and reads back as x; Minecraft's writer wraps such an element again so
        // it survives the round trip.
        byte type = identifyRawElementType();
        boolean wrap = false;
        for (Tag t : list) {
            if (t.getId() != type) {
                wrap = true;
                break;
            }
        }
        output.writeByte(type);
        output.writeInt(list.size());
        for (Tag t : list) {
            if (wrap) {
                if (t instanceof CompoundTag c && !(c.size() == 1 && c.contains(""))) {
                    c.write(output);
                } else {
                    CompoundTag wrapper = new CompoundTag();
                    wrapper.put("", t);
                    wrapper.write(output);
                }
            } else {
                t.write(output);
            }
        }
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        List<Tag> copy = new ArrayList<>(list.size());
        for (Tag t : list) {
            copy.add(t.copy());
        }
        return new ListTag(copy);
    }

    @Override
    public int sizeInBytes() {
        int size = 36 + 4 * list.size();
        for (Tag t : list) {
            size += t.sizeInBytes();
        }
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag other && list.equals(other.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
