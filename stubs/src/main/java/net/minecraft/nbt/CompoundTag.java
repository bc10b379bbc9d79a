// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.CompoundTag (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A map of names to tags. Getters have the 1.21.5+ shape: Optional results, or "...Or(key, default)". */
public final class CompoundTag implements Tag {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final Codec<CompoundTag> CODEC = Codec.of(
            new com.mojang.serialization.Encoder<>() {
                @Override
                public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
                    // When ops is NbtOps, convertTo hands back this same compound, so the encoded
                    // value shares state with the input; Minecraft's codec encodes a copy.
                    T converted = NbtOps.INSTANCE.convertTo(ops, input);
                    if (ops.empty().equals(prefix)) {
                        return DataResult.success(converted);
                    }
                    return ops.getMap(converted).flatMap(map -> ops.mergeToMap(prefix, map));
                }
            },
            new com.mojang.serialization.Decoder<>() {
                @Override
                public <T> DataResult<com.mojang.datafixers.util.Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
                    // Likewise, decoding from NbtOps returns the input compound itself, where
                    // Minecraft's codec returns a copy.
                    Tag tag = ops.convertTo(NbtOps.INSTANCE, input);
                    if (tag instanceof CompoundTag c) {
                        return DataResult.success(com.mojang.datafixers.util.Pair.of(c, input));
                    }
                    return DataResult.error(() -> "Not a compound tag: " + tag);
                }
            },
            "CompoundTag");

    private final Map<String, Tag> tags;

    public CompoundTag() {
        this(new HashMap<>());
    }

    CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    // ---- structure ----

    public Set<String> keySet() {
        return tags.keySet();
    }

    public Set<Map.Entry<String, Tag>> entrySet() {
        return tags.entrySet();
    }

    public int size() {
        return tags.size();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    @Nullable
    public Tag get(String key) {
        return tags.get(key);
    }

    @Nullable
    public Tag put(String key, Tag value) {
        if (value == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, value);
    }

    @Nullable
    public Tag remove(String key) {
        return tags.remove(key);
    }

    /** Deep-merges other into this: nested compounds merge, everything else is replaced by a copy. */
    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            Tag value = e.getValue();
            if (value instanceof CompoundTag oc && tags.get(e.getKey()) instanceof CompoundTag mine) {
                mine.merge(oc);
            } else {
                put(e.getKey(), value.copy());
            }
        }
        return this;
    }

    public CompoundTag shallowCopy() {
        return new CompoundTag(new HashMap<>(tags));
    }

    // ---- putters ----

    public void putByte(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putShort(String key, short value) {
        tags.put(key, ShortTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, FloatTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, DoubleTag.valueOf(value));
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    // ---- getters (Optional) ----

    private Optional<Tag> find(String key) {
        return Optional.ofNullable(tags.get(key));
    }

    public Optional<Integer> getInt(String key) {
        return find(key).flatMap(Tag::asInt);
    }

    public Optional<Long> getLong(String key) {
        return find(key).flatMap(Tag::asLong);
    }

    public Optional<Double> getDouble(String key) {
        return find(key).flatMap(Tag::asDouble);
    }

    public Optional<Boolean> getBoolean(String key) {
        return find(key).flatMap(Tag::asBoolean);
    }

    public Optional<String> getString(String key) {
        return find(key).flatMap(Tag::asString);
    }

    public Optional<int[]> getIntArray(String key) {
        return find(key).flatMap(Tag::asIntArray);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return find(key).flatMap(Tag::asCompound);
    }

    public Optional<ListTag> getList(String key) {
        return find(key).flatMap(Tag::asList);
    }

    // ---- getters with default ----

    public int getIntOr(String key, int defaultValue) {
        return getInt(key).orElse(defaultValue);
    }

    public long getLongOr(String key, long defaultValue) {
        return getLong(key).orElse(defaultValue);
    }

    public double getDoubleOr(String key, double defaultValue) {
        return getDouble(key).orElse(defaultValue);
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return getBoolean(key).orElse(defaultValue);
    }

    public String getStringOr(String key, String defaultValue) {
        return getString(key).orElse(defaultValue);
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return getCompound(key).orElseGet(CompoundTag::new);
    }

    public ListTag getListOrEmpty(String key) {
        return getList(key).orElseGet(ListTag::new);
    }

    // ---- codec helpers ----

    public <T> void store(String key, Codec<T> codec, T value) {
        store(key, codec, NbtOps.INSTANCE, value);
    }

    public <T> void store(String key, Codec<T> codec, DynamicOps<Tag> ops, T value) {
        put(key, codec.encodeStart(ops, value).getOrThrow());
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return read(key, codec, NbtOps.INSTANCE);
    }

    public <T> Optional<T> read(String key, Codec<T> codec, DynamicOps<Tag> ops) {
        Tag tag = get(key);
        if (tag == null) {
            return Optional.empty();
        }
        return codec.parse(ops, tag).resultOrPartial(e -> LOGGER.error("Failed to read field ({}={}): {}", key, tag, e));
    }

    // ---- Tag ----

    @Override
    public Optional<CompoundTag> asCompound() {
        return Optional.of(this);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            Tag value = e.getValue();
            output.writeByte(value.getId());
            if (value.getId() != TAG_END) {
                output.writeUTF(e.getKey());
                value.write(output);
            }
        }
        output.writeByte(TAG_END);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        Map<String, Tag> copy = new HashMap<>();
        tags.forEach((k, v) -> copy.put(k, v.copy()));
        return new CompoundTag(copy);
    }

    @Override
    public int sizeInBytes() {
        int size = 48;
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            size += 28 + 2 * e.getKey().length() + 36 + e.getValue().sizeInBytes();
        }
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (String key : tags.keySet().stream().sorted().toList()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            // Any key of letters, digits, _, -, . or + stays unquoted here, Unicode letters and a
            // leading digit included; Minecraft's printer quotes keys that are not ASCII or that
            // start with a digit, - or +.
            boolean plain = !key.isEmpty() && key.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+');
            sb.append(plain ? key : StringTag.quoteAndEscape(key)).append(':').append(tags.get(key));
        }
        return sb.append('}').toString();
    }
}
