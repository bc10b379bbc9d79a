// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder (written for this mod's build; not Mojang's code).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record codec: how to get the field from the record (getter) and how to store it (a MapCodec).
 * {@code instance.group(fields...).apply(instance, constructor)} joins fields into the whole record's codec.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return build(builder.apply(new Instance<>())).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return build(builder.apply(new Instance<>()));
    }

    public static <O> MapCodec<O> build(RecordCodecBuilder<O, O> builder) {
        return builder.codec;
    }

    /** Joins fields into one MapCodec of O built by a constructor over the decoded field values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <O> RecordCodecBuilder<O, O> join(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        MapCodec<O> joined = new MapCodec<>() {
            @Override
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                RecordBuilder<T> builder = prefix;
                for (RecordCodecBuilder field : fields) {
                    builder = field.codec.encode(field.getter.apply(input), ops, builder);
                }
                return builder;
            }

            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                Object[] values = new Object[fields.size()];
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(ops, input);
                    if (r instanceof DataResult.Success<?> s) {
                        values[i] = s.value();
                    } else {
                        errors.add(((DataResult.Error<?>) r).message());
                    }
                }
                // Any failed field makes the whole record's decode an error with no partial value,
                // and the partial values of failed fields are dropped. DataFixerUpper's record
                // codecs also join the field errors, but they still build a partial record when
                // every field has a value or a partial value.
                if (!errors.isEmpty()) {
                    String message = String.join("; ", errors);
                    return DataResult.error(() -> message);
                }
                return DataResult.success(constructor.apply(values));
            }

            @Override
            public String toString() {
                return "RecordCodec" + fields.stream().map(f -> f.codec.toString()).toList();
            }
        };
        return new RecordCodecBuilder<>(Function.identity(), joined);
    }

    /** The builder context handed to {@code RecordCodecBuilder.create}. */
    public static final class Instance<O> {
        Instance() {
        }

        /**
         * The group overloads here cover one to five fields and eight. DataFixerUpper's Instance
         * has them for every count from one to sixteen, so this stub has no group for a record
         * codec of six, seven or more than eight fields.
         */
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Products.P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new Products.P8<>(t1, t2, t3, t4, t5, t6, t7, t8);
        }

    }

    /** The field groups returned by {@code Instance.group}; {@code apply} gives the whole record's builder. */
    public static final class Products {
        private Products() {
        }

        public static final class P1<O, T1> {
            private final RecordCodecBuilder<O, T1> t1;

            P1(RecordCodecBuilder<O, T1> t1) {
                this.t1 = t1;
            }

            @SuppressWarnings("unchecked")
            public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
                return join(List.of(t1), v -> function.apply((T1) v[0]));
            }
        }

        public static final class P2<O, T1, T2> {
            private final RecordCodecBuilder<O, T1> t1;
            private final RecordCodecBuilder<O, T2> t2;

            P2(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
                this.t1 = t1;
                this.t2 = t2;
            }

            @SuppressWarnings("unchecked")
            public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
                return join(List.of(t1, t2), v -> function.apply((T1) v[0], (T2) v[1]));
            }
        }

        public static final class P3<O, T1, T2, T3> {
            private final RecordCodecBuilder<O, T1> t1;
            private final RecordCodecBuilder<O, T2> t2;
            private final RecordCodecBuilder<O, T3> t3;

            P3(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
                this.t1 = t1;
                this.t2 = t2;
                this.t3 = t3;
            }

            @SuppressWarnings("unchecked")
            public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
                return join(List.of(t1, t2, t3), v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
            }
        }

        public static final class P4<O, T1, T2, T3, T4> {
            private final RecordCodecBuilder<O, T1> t1;
            private final RecordCodecBuilder<O, T2> t2;
            private final RecordCodecBuilder<O, T3> t3;
            private final RecordCodecBuilder<O, T4> t4;

            P4(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
                this.t1 = t1;
                this.t2 = t2;
                this.t3 = t3;
                this.t4 = t4;
            }

            @SuppressWarnings("unchecked")
            public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
                return join(List.of(t1, t2, t3, t4), v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
            }
        }

        public static final class P5<O, T1, T2, T3, T4, T5> {
            private final RecordCodecBuilder<O, T1> t1;
            private final RecordCodecBuilder<O, T2> t2;
            private final RecordCodecBuilder<O, T3> t3;
            private final RecordCodecBuilder<O, T4> t4;
            private final RecordCodecBuilder<O, T5> t5;

            P5(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
                this.t1 = t1;
                this.t2 = t2;
                this.t3 = t3;
                this.t4 = t4;
                this.t5 = t5;
            }

            @SuppressWarnings("unchecked")
            public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> function) {
                return join(List.of(t1, t2, t3, t4, t5), v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
            }
        }

        public static final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
            private final RecordCodecBuilder<O, T1> t1;
            private final RecordCodecBuilder<O, T2> t2;
            private final RecordCodecBuilder<O, T3> t3;
            private final RecordCodecBuilder<O, T4> t4;
            private final RecordCodecBuilder<O, T5> t5;
            private final RecordCodecBuilder<O, T6> t6;
            private final RecordCodecBuilder<O, T7> t7;
            private final RecordCodecBuilder<O, T8> t8;

            P8(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
                this.t1 = t1;
                this.t2 = t2;
                this.t3 = t3;
                this.t4 = t4;
                this.t5 = t5;
                this.t6 = t6;
                this.t7 = t7;
                this.t8 = t8;
            }

            @SuppressWarnings("unchecked")
            public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
                return join(List.of(t1, t2, t3, t4, t5, t6, t7, t8), v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
            }
        }

    }
}
