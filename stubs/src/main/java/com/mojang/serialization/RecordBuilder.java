// Stand-in for DataFixerUpper's com.mojang.serialization.RecordBuilder (written for this mod's build; not Mojang's code).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Collects the fields of a record being encoded, then merges them into a prefix. */
public interface RecordBuilder<T> {
    DynamicOps<T> ops();

    RecordBuilder<T> add(T key, DataResult<T> value);

    RecordBuilder<T> add(DataResult<T> key, DataResult<T> value);

    RecordBuilder<T> withErrorsFrom(DataResult<?> result);

    DataResult<T> build(T prefix);

    default RecordBuilder<T> add(String key, DataResult<T> value) {
        return add(ops().createString(key), value);
    }

    /** Builder over an insertion-ordered map of keys to values. */
    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> entries = new LinkedHashMap<>();
        private final List<String> errors = new ArrayList<>();

        public MapBuilder(DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public DynamicOps<T> ops() {
            return ops;
        }

        @Override
        public RecordBuilder<T> add(T key, DataResult<T> value) {
            if (value instanceof DataResult.Success<T> s) {
                entries.put(key, s.value());
            } else {
                DataResult.Error<T> e = (DataResult.Error<T>) value;
                errors.add(e.message());
                e.partialValue().ifPresent(v -> entries.put(key, v));
            }
            return this;
        }

        @Override
        public RecordBuilder<T> add(DataResult<T> key, DataResult<T> value) {
            if (key instanceof DataResult.Success<T> k) {
                return add(k.value(), value);
            }
            withErrorsFrom(key);
            withErrorsFrom(value);
            return this;
        }

        @Override
        public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
            if (result instanceof DataResult.Error<?> e) {
                errors.add(e.message());
            }
            return this;
        }

        @Override
        public DataResult<T> build(T prefix) {
            // The entries and errors stay after building, so a second build merges the same fields
            // again and repeats old errors, while DataFixerUpper's builder starts empty again
            // after each build.
            DataResult<T> merged = ops.mergeToMap(prefix, entries);
            if (errors.isEmpty()) {
                return merged;
            }
            String message = String.join("; ", errors);
            return DataResult.error(() -> message, merged.resultOrPartial().orElse(null));
        }
    }
}
