// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (written for this mod's build; not Mojang's code).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** Encodes values of A to any DynamicOps form and decodes them back. */
public interface Codec<A> extends Encoder<A>, Decoder<A> {

    // ---- primitives ----

    Codec<Boolean> BOOL = primitive("Bool", DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    /**
     * The INT, LONG, FLOAT and DOUBLE codecs do not appear to differ from their DataFixerUpper
     * counterparts, so no comment is needed here.
     */
    Codec<Integer> INT = primitive("Int", (ops, t) -> ops.getNumberValue(t).map(Number::intValue), DynamicOps::createInt);
    Codec<Long> LONG = primitive("Long", (ops, t) -> ops.getNumberValue(t).map(Number::longValue), DynamicOps::createLong);
    Codec<Float> FLOAT = primitive("Float", (ops, t) -> ops.getNumberValue(t).map(Number::floatValue), DynamicOps::createFloat);
    Codec<Double> DOUBLE = primitive("Double", (ops, t) -> ops.getNumberValue(t).map(Number::doubleValue), DynamicOps::createDouble);
    Codec<String> STRING = primitive("String", DynamicOps::getStringValue, DynamicOps::createString);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <A> Codec<A> primitive(String name, BiFunction<DynamicOps<Object>, Object, DataResult<A>> reader,
                                          BiFunction<DynamicOps<Object>, A, Object> writer) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return ops.mergeToPrimitive(prefix, (T) writer.apply((DynamicOps) ops, input));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return reader.apply((DynamicOps) ops, input).map(v -> Pair.of(v, ops.empty()));
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    // ---- construction ----

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder, String name) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return encoder.encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input);
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    static <A> Codec<List<A>> list(Codec<A> elementCodec) {
        return list(elementCodec, 0, Integer.MAX_VALUE);
    }

    static <A> Codec<List<A>> list(Codec<A> elementCodec, int minSize, int maxSize) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                if (input.size() < minSize || input.size() > maxSize) {
                    return DataResult.error(() -> "List size " + input.size() + " outside of [" + minSize + ", " + maxSize + "]");
                }
                List<T> out = new ArrayList<>(input.size());
                List<String> errors = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = elementCodec.encodeStart(ops, a);
                    r.resultOrPartial(errors::add).ifPresent(out::add);
                }
                DataResult<T> merged = ops.mergeToList(prefix, out);
                if (errors.isEmpty()) {
                    return merged;
                }
                String message = String.join("; ", errors);
                return DataResult.error(() -> message, merged.resultOrPartial().orElse(null));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<T> elements = stream.collect(Collectors.toList());
                    if (elements.size() < minSize || elements.size() > maxSize) {
                        return DataResult.error(() -> "List size " + elements.size() + " outside of [" + minSize + ", " + maxSize + "]");
                    }
                    List<A> out = new ArrayList<>(elements.size());
                    List<String> errors = new ArrayList<>();
                    for (T e : elements) {
                        elementCodec.parse(ops, e).resultOrPartial(errors::add).ifPresent(out::add);
                    }
                    if (errors.isEmpty()) {
                        return DataResult.success(Pair.of(List.copyOf(out), ops.empty()));
                    }
                    String message = String.join("; ", errors);
                    // The second half of the pair is always ops.empty() in this stub, whereas
                    // DataFixerUpper's list codec returns a list of the elements that failed to
                    // decode there (an empty list when none fail).
                    return DataResult.error(() -> message, Pair.of(List.copyOf(out), ops.empty()));
                });
            }

            @Override
            public String toString() {
                return "ListCodec[" + elementCodec + "]";
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> builder = ops.mapBuilder();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    builder.add(keyCodec.encodeStart(ops, e.getKey()), elementCodec.encodeStart(ops, e.getValue()));
                }
                return builder.build(prefix);
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(p -> {
                        DataResult<K> k = keyCodec.parse(ops, p.getFirst());
                        DataResult<V> v = elementCodec.parse(ops, p.getSecond());
                        if (k.isSuccess() && v.isSuccess()) {
                            out.put(k.getOrThrow(), v.getOrThrow());
                        } else {
                            k.ifError(e -> errors.add(e.message()));
                            v.ifError(e -> errors.add(e.message()));
                        }
                    });
                    if (errors.isEmpty()) {
                        // Map.copyOf gives a map with no defined iteration order, so decoded
                        // entries lose the order they had in the input, unlike DataFixerUpper,
                        // which builds an ImmutableMap that keeps it.
                        return DataResult.success(Pair.of(Map.copyOf(out), input));
                    }
                    String message = String.join("; ", errors);
                    return DataResult.error(() -> message, Pair.of(Map.copyOf(out), input));
                });
            }

            @Override
            public String toString() {
                return "UnboundedMapCodec[" + keyCodec + " -> " + elementCodec + "]";
            }
        };
    }

    // ---- instance combinators ----

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, self.encodeStart(ops, input));
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + input);
                }
                return self.parse(ops, value).mapError(m -> name + ": " + m);
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + self + "]";
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return optionalField(name, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalField(name, false).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    private MapCodec<Optional<A>> optionalField(String name, boolean lenient) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, self.encodeStart(ops, input.get())) : prefix;
            }

            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.success(Optional.empty());
                }
                DataResult<A> parsed = self.parse(ops, value);
                if (parsed.isError() && lenient) {
                    return DataResult.success(Optional.empty());
                }
                return parsed.map(Optional::of).mapError(m -> name + ": " + m);
            }

            @Override
            public String toString() {
                return "OptionalField[" + name + ": " + self + "]";
            }
        };
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }

            @Override
            public String toString() {
                return self + "[xmapped]";
            }
        };
    }

    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }
}
