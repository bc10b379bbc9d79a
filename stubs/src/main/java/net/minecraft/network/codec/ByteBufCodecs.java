// Stand-in for Minecraft 1.21.8's net.minecraft.network.codec.ByteBufCodecs (written for this mod's build; not Mojang's code).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.function.Supplier;

/** Stream codecs of the basic types, and operations building codecs of collections, maps and options. */
public interface ByteBufCodecs {
    int MAX_INITIAL_COLLECTION_SIZE = 65536;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = compoundTagCodec(() -> NbtAccounter.create(2097152L));

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, s) -> Utf8String.write(buf, s, maxLength), buf -> Utf8String.read(buf, maxLength));
    }

    static StreamCodec<ByteBuf, Tag> tagCodec(Supplier<NbtAccounter> accounter) {
        return StreamCodec.of(
                (buf, tag) -> FriendlyByteBuf.writeNbt(buf, tag),
                buf -> {
                    // A read that yields null becomes EndTag.INSTANCE here, and writing accepts
                    // any tag, EndTag included. In Minecraft, the tag codec throws a
                    // DecoderException on a null read and an EncoderException when asked to write
                    // EndTag.
                    Tag tag = FriendlyByteBuf.readNbt(buf, accounter.get());
                    return tag == null ? EndTag.INSTANCE : tag;
                });
    }

    static StreamCodec<ByteBuf, CompoundTag> compoundTagCodec(Supplier<NbtAccounter> accounter) {
        return tagCodec(accounter).map(tag -> {
            if (tag instanceof CompoundTag c) {
                return c;
            }
            // A tag that is not a compound raises IllegalStateException in this stub, while
            // Minecraft throws Netty's DecoderException with the same message.
            throw new IllegalStateException("Not a compound tag: " + tag);
        }, tag -> tag);
    }

    // ---- Codec (DFU) carried as NBT ----

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return fromCodec(codec, () -> NbtAccounter.create(2097152L));
    }

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec, Supplier<NbtAccounter> accounter) {
        return fromCodec(NbtOps.INSTANCE, codec, accounter);
    }

    static <T> StreamCodec<ByteBuf, T> fromCodec(DynamicOps<Tag> ops, Codec<T> codec, Supplier<NbtAccounter> accounter) {
        StreamCodec<ByteBuf, Tag> tags = tagCodec(accounter);
        // Codec encode and decode failures surface as IllegalStateException in this stub, here and
        // in fromCodecWithRegistries, while Minecraft throws Netty's EncoderException and
        // DecoderException with these messages.
        return StreamCodec.of(
                (buf, value) -> tags.encode(buf, codec.encodeStart(ops, value)
                        .getOrThrow(m -> new IllegalStateException("Failed to encode: " + m + " " + value))),
                buf -> {
                    Tag tag = tags.decode(buf);
                    return codec.parse(ops, tag).getOrThrow(m -> new IllegalStateException("Failed to decode: " + m + " " + tag));
                });
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return fromCodecWithRegistries(codec, () -> NbtAccounter.create(2097152L));
    }

    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec, Supplier<NbtAccounter> accounter) {
        StreamCodec<ByteBuf, Tag> tags = tagCodec(accounter);
        return StreamCodec.of(
                (buf, value) -> {
                    DynamicOps<Tag> ops = buf.registryAccess().createSerializationContext(NbtOps.INSTANCE);
                    tags.encode(buf, codec.encodeStart(ops, value)
                            .getOrThrow(m -> new IllegalStateException("Failed to encode: " + m + " " + value)));
                },
                buf -> {
                    DynamicOps<Tag> ops = buf.registryAccess().createSerializationContext(NbtOps.INSTANCE);
                    Tag tag = tags.decode(buf);
                    return codec.parse(ops, tag).getOrThrow(m -> new IllegalStateException("Failed to decode: " + m + " " + tag));
                });
    }

    // ---- containers ----

    static int readCount(ByteBuf buffer, int maxSize) {
        int count = VarInt.read(buffer);
        if (count > maxSize) {
            // An over-limit count raises IllegalStateException in this stub on both read and
            // write, while Minecraft throws Netty's DecoderException when reading and
            // EncoderException when writing.
            throw new IllegalStateException(count + " elements exceeded max size of: " + maxSize);
        }
        return count;
    }

    static void writeCount(ByteBuf buffer, int count, int maxSize) {
        if (count > maxSize) {
            throw new IllegalStateException(count + " elements exceeded max size of: " + maxSize);
        }
        VarInt.write(buffer, count);
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return collection(factory, codec, Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec, int maxSize) {
        return StreamCodec.of(
                (buf, values) -> {
                    writeCount(buf, values.size(), maxSize);
                    for (V v : values) {
                        codec.encode(buf, v);
                    }
                },
                buf -> {
                    int count = readCount(buf, maxSize);
                    C out = factory.apply(Math.min(count, MAX_INITIAL_COLLECTION_SIZE));
                    for (int i = 0; i < count; i++) {
                        out.add(codec.decode(buf));
                    }
                    return out;
                });
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> collection(ArrayList::new, codec, maxSize);
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory,
            StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return map(factory, keyCodec, valueCodec, Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory,
            StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec, int maxSize) {
        return StreamCodec.of(
                (buf, map) -> {
                    writeCount(buf, map.size(), maxSize);
                    map.forEach((k, v) -> {
                        keyCodec.encode(buf, k);
                        valueCodec.encode(buf, v);
                    });
                },
                buf -> {
                    int count = readCount(buf, maxSize);
                    M out = factory.apply(Math.min(count, MAX_INITIAL_COLLECTION_SIZE));
                    for (int i = 0; i < count; i++) {
                        K k = keyCodec.decode(buf);
                        V v = valueCodec.decode(buf);
                        out.put(k, v);
                    }
                    return out;
                });
    }

    // ---- registries (by id string; both sides share one JVM's registries) ----
}
