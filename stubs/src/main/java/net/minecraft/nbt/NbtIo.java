// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.NbtIo (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Binary NBT: a root tag is its id, an (empty) name, then its payload. */
public final class NbtIo {
    private NbtIo() {
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        // Opens with default options and without SYNC, so the file is not written synchronously as
        // Minecraft's writer requests.
        try (OutputStream out = Files.newOutputStream(path)) {
            writeCompressed(tag, out);
        }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream stream) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)))) {
            write(tag, out);
        }
    }

    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return readCompressed(in, accounter);
        }
    }

    public static CompoundTag readCompressed(InputStream stream, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            return read(in, accounter);
        }
    }

    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        writeUnnamedTagWithFallback(tag, output);
    }

    public static CompoundTag read(DataInput input, NbtAccounter accounter) throws IOException {
        Tag tag = readUnnamedTag(input, accounter);
        if (tag instanceof CompoundTag c) {
            return c;
        }
        throw new IOException("Root tag must be a named compound tag");
    }

    public static void writeUnnamedTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            output.writeUTF("");
            tag.write(output);
        }
    }

    public static void writeUnnamedTagWithFallback(Tag tag, DataOutput output) throws IOException {
        writeUnnamedTag(tag, output);
    }

    /** Network form (1.20.2+): the id then the payload, no name. */
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            tag.write(output);
        }
    }

    public static Tag readAnyTag(DataInput input, NbtAccounter accounter) throws IOException {
        byte id = input.readByte();
        if (id == Tag.TAG_END) {
            return EndTag.INSTANCE;
        }
        return readPayload(id, input, accounter);
    }

    public static Tag readUnnamedTag(DataInput input, NbtAccounter accounter) throws IOException {
        byte id = input.readByte();
        if (id == Tag.TAG_END) {
            return EndTag.INSTANCE;
        }
        input.readUTF();
        return readPayload(id, input, accounter);
    }

    static Tag readPayload(byte id, DataInput input, NbtAccounter accounter) throws IOException {
        switch (id) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                accounter.accountBytes(9);
                return ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT:
                accounter.accountBytes(10);
                return ShortTag.valueOf(input.readShort());
            case Tag.TAG_INT:
                accounter.accountBytes(12);
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                accounter.accountBytes(16);
                return LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT:
                accounter.accountBytes(12);
                return FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE:
                accounter.accountBytes(16);
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING: {
                String s = input.readUTF();
                accounter.accountBytes(36 + 2L * s.length());
                return StringTag.valueOf(s);
            }
            case Tag.TAG_BYTE_ARRAY: {
                int n = input.readInt();
                accounter.accountBytes(24 + (long) n);
                byte[] data = new byte[n];
                input.readFully(data);
                return new ByteArrayTag(data);
            }
            case Tag.TAG_INT_ARRAY: {
                int n = input.readInt();
                accounter.accountBytes(24 + 4L * n);
                int[] data = new int[n];
                for (int i = 0; i < n; i++) {
                    data[i] = input.readInt();
                }
                return new IntArrayTag(data);
            }
            case Tag.TAG_LONG_ARRAY: {
                int n = input.readInt();
                accounter.accountBytes(24 + 8L * n);
                long[] data = new long[n];
                for (int i = 0; i < n; i++) {
                    data[i] = input.readLong();
                }
                return new LongArrayTag(data);
            }
            case Tag.TAG_LIST: {
                accounter.pushDepth();
                try {
                    byte type = input.readByte();
                    int n = input.readInt();
                    accounter.accountBytes(36 + 4L * n);
                    ListTag list = new ListTag();
                    // A list of element type TAG_END with n > 0 reads here as n END tags;
                    // Minecraft rejects it with a missing-type error.
                    for (int i = 0; i < n; i++) {
                        Tag element = readPayload(type, input, accounter);
                        // Mixed lists are written with each element wrapped in a compound under "".
                        if (element instanceof CompoundTag c && c.size() == 1 && c.contains("")) {
                            element = c.get("");
                        }
                        list.add(element);
                    }
                    return list;
                } finally {
                    accounter.popDepth();
                }
            }
            case Tag.TAG_COMPOUND: {
                accounter.pushDepth();
                try {
                    accounter.accountBytes(48);
                    CompoundTag compound = new CompoundTag();
                    byte type;
                    while ((type = input.readByte()) != Tag.TAG_END) {
                        String key = input.readUTF();
                        accounter.accountBytes(28 + 2L * key.length() + 36);
                        compound.put(key, readPayload(type, input, accounter));
                    }
                    return compound;
                } finally {
                    accounter.popDepth();
                }
            }
            default:
                throw new IOException("Invalid tag id: " + id);
        }
    }
}
