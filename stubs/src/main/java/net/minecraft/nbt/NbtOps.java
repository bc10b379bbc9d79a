// Stand-in for Minecraft 1.21.8's net.minecraft.nbt.NbtOps (written for this mod's build; not Mojang's code).
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/** DynamicOps over NBT tags. Booleans are bytes, maps are compounds with string keys. */
public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag emptyMap() {
        return new CompoundTag();
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        return switch (input) {
            case EndTag e -> outOps.empty();
            case ByteTag b -> outOps.createByte(b.value());
            case ShortTag s -> outOps.createShort(s.value());
            case IntTag i -> outOps.createInt(i.value());
            case LongTag l -> outOps.createLong(l.value());
            case FloatTag f -> outOps.createFloat(f.value());
            case DoubleTag d -> outOps.createDouble(d.value());
            case StringTag s -> outOps.createString(s.value());
            // Byte arrays reach the target ops as a plain list of ByteTag values here, while
            // Minecraft's NbtOps hands them to createByteList; this class also leaves
            // createByteList to the DynamicOps default, so encoding a ByteBuffer yields a ListTag
            // of ByteTags instead of a ByteArrayTag.
            case ByteArrayTag a -> {
                List<U> out = new ArrayList<>();
                for (byte b : a.getAsByteArray()) {
                    out.add(outOps.createByte(b));
                }
                yield outOps.createList(out.stream());
            }
            case IntArrayTag a -> outOps.createIntList(Arrays.stream(a.getAsIntArray()));
            case LongArrayTag a -> outOps.createLongList(Arrays.stream(a.getAsLongArray()));
            case ListTag l -> convertList(outOps, l);
            case CompoundTag c -> convertMap(outOps, c);
            default -> throw new IllegalStateException("Unknown tag type: " + input);
        };
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.box()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        return mergeToList(list, List.of(value));
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, List<Tag> values) {
        ListTag result;
        if (list instanceof EndTag) {
            result = new ListTag();
        } else if (list instanceof ListTag l) {
            result = l.copy();
        } else if (list instanceof CollectionTag c) {
            result = new ListTag();
            c.forEach(result::add);
        } else {
            return DataResult.error(() -> "mergeToList called with not a list: " + list, list);
        }
        result.addAll(values);
        return DataResult.success(result);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        return mergeToMap(map, Map.of(key, value));
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Map<Tag, Tag> values) {
        CompoundTag result;
        if (map instanceof EndTag) {
            result = new CompoundTag();
        } else if (map instanceof CompoundTag c) {
            result = c.shallowCopy();
        } else {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        }
        List<Tag> badKeys = new ArrayList<>();
        for (Map.Entry<Tag, Tag> e : values.entrySet()) {
            if (e.getKey() instanceof StringTag s) {
                result.put(s.value(), e.getValue());
            } else {
                badKeys.add(e.getKey());
            }
        }
        if (!badKeys.isEmpty()) {
            return DataResult.error(() -> "some keys are not strings: " + badKeys, result);
        }
        return DataResult.success(result);
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag c) {
            return DataResult.success(c.entrySet().stream().map(e -> Pair.of((Tag) StringTag.valueOf(e.getKey()), e.getValue())));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public DataResult<MapLike<Tag>> getMap(Tag input) {
        if (input instanceof CompoundTag c) {
            return DataResult.success(new MapLike<>() {
                @Override
                public Tag get(String key) {
                    return c.get(key);
                }

                @Override
                public Stream<Pair<Tag, Tag>> entries() {
                    return c.entrySet().stream().map(e -> Pair.of((Tag) StringTag.valueOf(e.getKey()), e.getValue()));
                }

                @Override
                public String toString() {
                    return "MapLike[" + c + "]";
                }
            });
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag result = new CompoundTag();
        map.forEach(p -> {
            if (p.getFirst() instanceof StringTag s) {
                result.put(s.value(), p.getSecond());
            } else {
                throw new UnsupportedOperationException("Cannot use " + p.getFirst() + " as a key");
            }
        });
        return result;
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        return switch (input) {
            case ListTag l -> DataResult.success(l.stream());
            case ByteArrayTag a -> {
                List<Tag> out = new ArrayList<>();
                for (byte b : a.getAsByteArray()) {
                    out.add(ByteTag.valueOf(b));
                }
                yield DataResult.success(out.stream());
            }
            case IntArrayTag a -> DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
            case LongArrayTag a -> DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
            default -> DataResult.error(() -> "Not a list: " + input);
        };
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        ListTag result = new ListTag();
        input.forEach(result::add);
        return result;
    }

    @Override
    public Tag createIntList(IntStream input) {
        return new IntArrayTag(input.toArray());
    }

    @Override
    public Tag createLongList(LongStream input) {
        return new LongArrayTag(input.toArray());
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
