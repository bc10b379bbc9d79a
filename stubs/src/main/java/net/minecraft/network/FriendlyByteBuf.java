// Stand-in for Minecraft 1.21.8's net.minecraft.network.FriendlyByteBuf (written for this mod's build; not Mojang's code).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A ByteBuf over another one, with Minecraft's var-int, string, NBT and id helpers. */
public class FriendlyByteBuf extends io.netty.buffer.ByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** Chained calls return this wrapper, not the wrapped buffer. */
    private ByteBuf self(ByteBuf result) {
        // The delegating overrides below are typed as plain ByteBuf, so a chain such as
        // writeInt(1).writeVarInt(2) needs a cast here; Minecraft's FriendlyByteBuf redeclares
        // such methods with FriendlyByteBuf as the return type.
        return result == source ? this : result;
    }

    // ---- Minecraft helpers ----

    public int readVarInt() {
        return VarInt.read(this.source);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this.source, value);
        return this;
    }

    public String readUtf() {
        return readUtf(MAX_STRING_LENGTH);
    }

    public String readUtf(int maxLength) {
        return Utf8String.read(this.source, maxLength);
    }

    public FriendlyByteBuf writeUtf(String value) {
        return writeUtf(value, MAX_STRING_LENGTH);
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        Utf8String.write(this.source, value, maxLength);
        return this;
    }

    public static void writeNbt(ByteBuf buffer, @Nullable Tag tag) {
        try {
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new io.netty.buffer.ByteBufOutputStream(buffer));
        } catch (IOException e) {
            // Write failures surface as UncheckedIOException in this stub, whereas Minecraft's
            // FriendlyByteBuf wraps them in Netty's EncoderException.
            throw new UncheckedIOException("Failed to write NBT", e);
        }
    }

    @Nullable
    public static Tag readNbt(ByteBuf buffer, NbtAccounter accounter) {
        try {
            Tag tag = NbtIo.readAnyTag(new io.netty.buffer.ByteBufInputStream(buffer), accounter);
            return tag.getId() == Tag.TAG_END ? null : tag;
        } catch (IOException e) {
            // Read failures surface as UncheckedIOException in this stub, whereas Minecraft's
            // FriendlyByteBuf wraps them in Netty's DecoderException.
            throw new UncheckedIOException("Failed to read NBT", e);
        }
    }

    public static BlockPos readBlockPos(ByteBuf buffer) {
        // Reads three big-endian ints (12 bytes, x then y then z), whereas Minecraft reads one
        // 8-byte long and unpacks it with BlockPos.of, so data in one layout cannot be read with
        // the other.
        return new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt());
    }

    public static void writeBlockPos(ByteBuf buffer, BlockPos pos) {
        // Writes 12 bytes as three ints, whereas Minecraft writes the single 8-byte long from
        // pos.asLong(); only this stub's readBlockPos reads this layout back.
        buffer.writeInt(pos.getX());
        buffer.writeInt(pos.getY());
        buffer.writeInt(pos.getZ());
    }

    public BlockPos readBlockPos() {
        return readBlockPos(this.source);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeBlockPos(this.source, pos);
        return this;
    }

    // ---- reference counting (from ReferenceCounted) ----

    @Override
    public int refCnt() {
        return this.source.refCnt();
    }

    @Override
    public boolean release() {
        return this.source.release();
    }

    @Override
    public boolean release(int decrement) {
        return this.source.release(decrement);
    }

    // ---- ByteBuf, delegated to the wrapped buffer ----

    @Override
    public io.netty.buffer.ByteBufAllocator alloc() {
        return this.source.alloc();
    }

    @Override
    public byte[] array() {
        return this.source.array();
    }

    @Override
    public int arrayOffset() {
        return this.source.arrayOffset();
    }

    @Override
    public io.netty.buffer.ByteBuf asReadOnly() {
        return self(this.source.asReadOnly());
    }

    @Override
    public int bytesBefore(byte a0) {
        return this.source.bytesBefore(a0);
    }

    @Override
    public int bytesBefore(int a0, byte a1) {
        return this.source.bytesBefore(a0, a1);
    }

    @Override
    public int bytesBefore(int a0, int a1, byte a2) {
        return this.source.bytesBefore(a0, a1, a2);
    }

    @Override
    public int capacity() {
        return this.source.capacity();
    }

    @Override
    public io.netty.buffer.ByteBuf capacity(int a0) {
        return self(this.source.capacity(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf clear() {
        return self(this.source.clear());
    }

    @Override
    public int compareTo(io.netty.buffer.ByteBuf a0) {
        return this.source.compareTo(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf copy() {
        return self(this.source.copy());
    }

    @Override
    public io.netty.buffer.ByteBuf copy(int a0, int a1) {
        return self(this.source.copy(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf discardReadBytes() {
        return self(this.source.discardReadBytes());
    }

    @Override
    public io.netty.buffer.ByteBuf discardSomeReadBytes() {
        return self(this.source.discardSomeReadBytes());
    }

    @Override
    public io.netty.buffer.ByteBuf duplicate() {
        return self(this.source.duplicate());
    }

    @Override
    public int ensureWritable(int a0, boolean a1) {
        return this.source.ensureWritable(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf ensureWritable(int a0) {
        return self(this.source.ensureWritable(a0));
    }

    @Override
    public boolean equals(java.lang.Object a0) {
        return this.source.equals(a0);
    }

    @Override
    public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return this.source.forEachByte(a0, a1, a2);
    }

    @Override
    public int forEachByte(io.netty.util.ByteProcessor a0) {
        return this.source.forEachByte(a0);
    }

    @Override
    public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) {
        return this.source.forEachByteDesc(a0, a1, a2);
    }

    @Override
    public int forEachByteDesc(io.netty.util.ByteProcessor a0) {
        return this.source.forEachByteDesc(a0);
    }

    @Override
    public boolean getBoolean(int a0) {
        return this.source.getBoolean(a0);
    }

    @Override
    public byte getByte(int a0) {
        return this.source.getByte(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) {
        return self(this.source.getBytes(a0, a1, a2, a3));
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) {
        return self(this.source.getBytes(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return self(this.source.getBytes(a0, a1, a2, a3));
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return self(this.source.getBytes(a0, a1, a2));
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return self(this.source.getBytes(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException {
        return self(this.source.getBytes(a0, a1, a2));
    }

    @Override
    public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) {
        return self(this.source.getBytes(a0, a1));
    }

    @Override
    public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2, a3);
    }

    @Override
    public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException {
        return this.source.getBytes(a0, a1, a2);
    }

    @Override
    public char getChar(int a0) {
        return this.source.getChar(a0);
    }

    @Override
    public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) {
        return this.source.getCharSequence(a0, a1, a2);
    }

    @Override
    public double getDouble(int a0) {
        return this.source.getDouble(a0);
    }

    @Override
    public float getFloat(int a0) {
        return this.source.getFloat(a0);
    }

    @Override
    public int getInt(int a0) {
        return this.source.getInt(a0);
    }

    @Override
    public int getIntLE(int a0) {
        return this.source.getIntLE(a0);
    }

    @Override
    public long getLong(int a0) {
        return this.source.getLong(a0);
    }

    @Override
    public long getLongLE(int a0) {
        return this.source.getLongLE(a0);
    }

    @Override
    public int getMedium(int a0) {
        return this.source.getMedium(a0);
    }

    @Override
    public int getMediumLE(int a0) {
        return this.source.getMediumLE(a0);
    }

    @Override
    public short getShort(int a0) {
        return this.source.getShort(a0);
    }

    @Override
    public short getShortLE(int a0) {
        return this.source.getShortLE(a0);
    }

    @Override
    public short getUnsignedByte(int a0) {
        return this.source.getUnsignedByte(a0);
    }

    @Override
    public long getUnsignedInt(int a0) {
        return this.source.getUnsignedInt(a0);
    }

    @Override
    public long getUnsignedIntLE(int a0) {
        return this.source.getUnsignedIntLE(a0);
    }

    @Override
    public int getUnsignedMedium(int a0) {
        return this.source.getUnsignedMedium(a0);
    }

    @Override
    public int getUnsignedMediumLE(int a0) {
        return this.source.getUnsignedMediumLE(a0);
    }

    @Override
    public int getUnsignedShort(int a0) {
        return this.source.getUnsignedShort(a0);
    }

    @Override
    public int getUnsignedShortLE(int a0) {
        return this.source.getUnsignedShortLE(a0);
    }

    @Override
    public boolean hasArray() {
        return this.source.hasArray();
    }

    @Override
    public boolean hasMemoryAddress() {
        return this.source.hasMemoryAddress();
    }

    @Override
    public int hashCode() {
        return this.source.hashCode();
    }

    @Override
    public int indexOf(int a0, int a1, byte a2) {
        return this.source.indexOf(a0, a1, a2);
    }

    @Override
    public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) {
        return this.source.internalNioBuffer(a0, a1);
    }

    @Override
    public boolean isDirect() {
        return this.source.isDirect();
    }

    @Override
    public boolean isReadOnly() {
        return this.source.isReadOnly();
    }

    @Override
    public boolean isReadable() {
        return this.source.isReadable();
    }

    @Override
    public boolean isReadable(int a0) {
        return this.source.isReadable(a0);
    }

    @Override
    public boolean isWritable() {
        return this.source.isWritable();
    }

    @Override
    public boolean isWritable(int a0) {
        return this.source.isWritable(a0);
    }

    @Override
    public io.netty.buffer.ByteBuf markReaderIndex() {
        return self(this.source.markReaderIndex());
    }

    @Override
    public io.netty.buffer.ByteBuf markWriterIndex() {
        return self(this.source.markWriterIndex());
    }

    @Override
    public int maxCapacity() {
        return this.source.maxCapacity();
    }

    @Override
    public int maxWritableBytes() {
        return this.source.maxWritableBytes();
    }

    @Override
    public long memoryAddress() {
        return this.source.memoryAddress();
    }

    @Override
    public java.nio.ByteBuffer nioBuffer() {
        return this.source.nioBuffer();
    }

    @Override
    public java.nio.ByteBuffer nioBuffer(int a0, int a1) {
        return this.source.nioBuffer(a0, a1);
    }

    @Override
    public int nioBufferCount() {
        return this.source.nioBufferCount();
    }

    @Override
    public java.nio.ByteBuffer[] nioBuffers() {
        return this.source.nioBuffers();
    }

    @Override
    public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) {
        return this.source.nioBuffers(a0, a1);
    }

    @Override
    public java.nio.ByteOrder order() {
        return this.source.order();
    }

    @Override
    public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) {
        return self(this.source.order(a0));
    }

    @Override
    public boolean readBoolean() {
        return this.source.readBoolean();
    }

    @Override
    public byte readByte() {
        return this.source.readByte();
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) {
        return self(this.source.readBytes(a0, a1, a2));
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(byte[] a0) {
        return self(this.source.readBytes(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return self(this.source.readBytes(a0, a1, a2));
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return self(this.source.readBytes(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) {
        return self(this.source.readBytes(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException {
        return self(this.source.readBytes(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) {
        return self(this.source.readBytes(a0));
    }

    @Override
    public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return this.source.readBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf readBytes(int a0) {
        return self(this.source.readBytes(a0));
    }

    @Override
    public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException {
        return this.source.readBytes(a0, a1);
    }

    @Override
    public char readChar() {
        return this.source.readChar();
    }

    @Override
    public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) {
        return this.source.readCharSequence(a0, a1);
    }

    @Override
    public double readDouble() {
        return this.source.readDouble();
    }

    @Override
    public float readFloat() {
        return this.source.readFloat();
    }

    @Override
    public int readInt() {
        return this.source.readInt();
    }

    @Override
    public int readIntLE() {
        return this.source.readIntLE();
    }

    @Override
    public long readLong() {
        return this.source.readLong();
    }

    @Override
    public long readLongLE() {
        return this.source.readLongLE();
    }

    @Override
    public int readMedium() {
        return this.source.readMedium();
    }

    @Override
    public int readMediumLE() {
        return this.source.readMediumLE();
    }

    @Override
    public io.netty.buffer.ByteBuf readRetainedSlice(int a0) {
        return self(this.source.readRetainedSlice(a0));
    }

    @Override
    public short readShort() {
        return this.source.readShort();
    }

    @Override
    public short readShortLE() {
        return this.source.readShortLE();
    }

    @Override
    public io.netty.buffer.ByteBuf readSlice(int a0) {
        return self(this.source.readSlice(a0));
    }

    @Override
    public short readUnsignedByte() {
        return this.source.readUnsignedByte();
    }

    @Override
    public long readUnsignedInt() {
        return this.source.readUnsignedInt();
    }

    @Override
    public long readUnsignedIntLE() {
        return this.source.readUnsignedIntLE();
    }

    @Override
    public int readUnsignedMedium() {
        return this.source.readUnsignedMedium();
    }

    @Override
    public int readUnsignedMediumLE() {
        return this.source.readUnsignedMediumLE();
    }

    @Override
    public int readUnsignedShort() {
        return this.source.readUnsignedShort();
    }

    @Override
    public int readUnsignedShortLE() {
        return this.source.readUnsignedShortLE();
    }

    @Override
    public int readableBytes() {
        return this.source.readableBytes();
    }

    @Override
    public int readerIndex() {
        return this.source.readerIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf readerIndex(int a0) {
        return self(this.source.readerIndex(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf resetReaderIndex() {
        return self(this.source.resetReaderIndex());
    }

    @Override
    public io.netty.buffer.ByteBuf resetWriterIndex() {
        return self(this.source.resetWriterIndex());
    }

    @Override
    public io.netty.buffer.ByteBuf retain() {
        return self(this.source.retain());
    }

    @Override
    public io.netty.buffer.ByteBuf retain(int a0) {
        return self(this.source.retain(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf retainedDuplicate() {
        return self(this.source.retainedDuplicate());
    }

    @Override
    public io.netty.buffer.ByteBuf retainedSlice() {
        return self(this.source.retainedSlice());
    }

    @Override
    public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) {
        return self(this.source.retainedSlice(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) {
        return self(this.source.setBoolean(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setByte(int a0, int a1) {
        return self(this.source.setByte(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) {
        return self(this.source.setBytes(a0, a1, a2, a3));
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) {
        return self(this.source.setBytes(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) {
        return self(this.source.setBytes(a0, a1, a2, a3));
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) {
        return self(this.source.setBytes(a0, a1, a2));
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) {
        return self(this.source.setBytes(a0, a1));
    }

    @Override
    public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) {
        return self(this.source.setBytes(a0, a1));
    }

    @Override
    public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2, a3);
    }

    @Override
    public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException {
        return this.source.setBytes(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setChar(int a0, int a1) {
        return self(this.source.setChar(a0, a1));
    }

    @Override
    public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) {
        return this.source.setCharSequence(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf setDouble(int a0, double a1) {
        return self(this.source.setDouble(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setFloat(int a0, float a1) {
        return self(this.source.setFloat(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setIndex(int a0, int a1) {
        return self(this.source.setIndex(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setInt(int a0, int a1) {
        return self(this.source.setInt(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setIntLE(int a0, int a1) {
        return self(this.source.setIntLE(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setLong(int a0, long a1) {
        return self(this.source.setLong(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setLongLE(int a0, long a1) {
        return self(this.source.setLongLE(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setMedium(int a0, int a1) {
        return self(this.source.setMedium(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setMediumLE(int a0, int a1) {
        return self(this.source.setMediumLE(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setShort(int a0, int a1) {
        return self(this.source.setShort(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setShortLE(int a0, int a1) {
        return self(this.source.setShortLE(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf setZero(int a0, int a1) {
        return self(this.source.setZero(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf skipBytes(int a0) {
        return self(this.source.skipBytes(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf slice() {
        return self(this.source.slice());
    }

    @Override
    public io.netty.buffer.ByteBuf slice(int a0, int a1) {
        return self(this.source.slice(a0, a1));
    }

    @Override
    public java.lang.String toString() {
        return this.source.toString();
    }

    @Override
    public java.lang.String toString(java.nio.charset.Charset a0) {
        return this.source.toString(a0);
    }

    @Override
    public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) {
        return this.source.toString(a0, a1, a2);
    }

    @Override
    public io.netty.buffer.ByteBuf touch() {
        return self(this.source.touch());
    }

    @Override
    public io.netty.buffer.ByteBuf touch(java.lang.Object a0) {
        return self(this.source.touch(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf unwrap() {
        return self(this.source.unwrap());
    }

    @Override
    public int writableBytes() {
        return this.source.writableBytes();
    }

    @Override
    public io.netty.buffer.ByteBuf writeBoolean(boolean a0) {
        return self(this.source.writeBoolean(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeByte(int a0) {
        return self(this.source.writeByte(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) {
        return self(this.source.writeBytes(a0, a1, a2));
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(byte[] a0) {
        return self(this.source.writeBytes(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) {
        return self(this.source.writeBytes(a0, a1, a2));
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) {
        return self(this.source.writeBytes(a0, a1));
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) {
        return self(this.source.writeBytes(a0));
    }

    @Override
    public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException {
        return this.source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) {
        return self(this.source.writeBytes(a0));
    }

    @Override
    public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException {
        return this.source.writeBytes(a0, a1, a2);
    }

    @Override
    public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException {
        return this.source.writeBytes(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeChar(int a0) {
        return self(this.source.writeChar(a0));
    }

    @Override
    public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) {
        return this.source.writeCharSequence(a0, a1);
    }

    @Override
    public io.netty.buffer.ByteBuf writeDouble(double a0) {
        return self(this.source.writeDouble(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeFloat(float a0) {
        return self(this.source.writeFloat(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeInt(int a0) {
        return self(this.source.writeInt(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeIntLE(int a0) {
        return self(this.source.writeIntLE(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeLong(long a0) {
        return self(this.source.writeLong(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeLongLE(long a0) {
        return self(this.source.writeLongLE(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeMedium(int a0) {
        return self(this.source.writeMedium(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeMediumLE(int a0) {
        return self(this.source.writeMediumLE(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeShort(int a0) {
        return self(this.source.writeShort(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeShortLE(int a0) {
        return self(this.source.writeShortLE(a0));
    }

    @Override
    public io.netty.buffer.ByteBuf writeZero(int a0) {
        return self(this.source.writeZero(a0));
    }

    @Override
    public int writerIndex() {
        return this.source.writerIndex();
    }

    @Override
    public io.netty.buffer.ByteBuf writerIndex(int a0) {
        return self(this.source.writerIndex(a0));
    }
}
