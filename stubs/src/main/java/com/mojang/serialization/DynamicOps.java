// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps (written for this mod's build; not Mojang's code).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/** Reads and writes one serialized form (NBT, JSON...) of generic data. */
public interface DynamicOps<T> {
    T empty();

    default T emptyMap() {
        return createMap(Map.of());
    }

    <U> U convertTo(DynamicOps<U> outOps, T input);

    DataResult<Number> getNumberValue(T input);

    T createNumeric(Number value);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    DataResult<String> getStringValue(T input);

    T createString(String value);

    /** Adds one element to a list (or to the empty value). */
    DataResult<T> mergeToList(T list, T value);

    default DataResult<T> mergeToList(T list, List<T> values) {
        DataResult<T> result = DataResult.success(list);
        for (T value : values) {
            result = result.flatMap(l -> mergeToList(l, value));
        }
        return result;
    }

    /** Adds one entry to a map (or to the empty value). */
    DataResult<T> mergeToMap(T map, T key, T value);

    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        DataResult<T> result = DataResult.success(map);
        for (Map.Entry<T, T> e : values.entrySet()) {
            result = result.flatMap(m -> mergeToMap(m, e.getKey(), e.getValue()));
        }
        return result;
    }

    default DataResult<T> mergeToMap(T map, MapLike<T> values) {
        Map<T, T> m = new LinkedHashMap<>();
        values.entries().forEach(p -> m.put(p.getFirst(), p.getSecond()));
        return mergeToMap(map, m);
    }

    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        if (!Objects.equals(prefix, empty())) {
            return DataResult.error(() -> "Do not know how to append a primitive value " + value + " to " + prefix, value);
        }
        return DataResult.success(value);
    }

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default DataResult<MapLike<T>> getMap(T input) {
        // Repeated keys in the stream are dropped here, the later value replacing the earlier one,
        // while DataFixerUpper's getMap collects into a map that rejects a duplicate key and gives
        // an error result for it.
        return getMapValues(input).map(s -> {
            Map<T, T> map = new LinkedHashMap<>();
            s.forEach(p -> map.put(p.getFirst(), p.getSecond()));
            return MapLike.forMap(map, this);
        });
    }

    T createMap(Stream<Pair<T, T>> map);

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    DataResult<Stream<T>> getStream(T input);

    T createList(Stream<T> input);

    default T createIntList(IntStream input) {
        return createList(input.mapToObj(this::createInt));
    }

    default T createLongList(LongStream input) {
        return createList(input.mapToObj(this::createLong));
    }

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder.MapBuilder<>(this);
    }

    /** Helper for convertTo: copies a map value into another form. */
    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        return outOps.createMap(getMapValues(input).result().orElse(Stream.empty())
                .map(p -> Pair.of(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond()))));
    }

    /** Helper for convertTo: copies a list value into another form. */
    default <U> U convertList(DynamicOps<U> outOps, T input) {
        List<U> out = new ArrayList<>();
        getStream(input).result().orElse(Stream.empty()).forEach(e -> out.add(convertTo(outOps, e)));
        return outOps.createList(out.stream());
    }
}
