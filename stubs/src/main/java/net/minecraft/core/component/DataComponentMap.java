// Stand-in for Minecraft 1.21.8's net.minecraft.core.component.DataComponentMap (written for this mod's build; not Mojang's code).
package net.minecraft.core.component;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;

/** An immutable-by-contract map from component type to value. */
public interface DataComponentMap extends DataComponentGetter {
    DataComponentMap EMPTY = new Simple(Map.of());

    Set<DataComponentType<?>> keySet();

    default boolean has(DataComponentType<?> type) {
        return this.get(type) != null;
    }

    static Builder builder() {
        return new Builder();
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
            if (value != null) {
                this.map.put(type, value);
            } else {
                this.map.remove(type);
            }
            return this;
        }

        public Builder addAll(DataComponentMap other) {
            for (DataComponentType<?> type : other.keySet()) {
                this.map.put(type, other.get(type));
            }
            return this;
        }

        /**
         * An empty builder gives a new empty Simple here, unlike the game, which returns the
         * shared EMPTY map.
         */
        public DataComponentMap build() {
            return new Simple(new HashMap<>(this.map));
        }
    }

    /** Plain map-backed implementation. */
    record Simple(Map<DataComponentType<?>, Object> map) implements DataComponentMap {
        @SuppressWarnings("unchecked")
        @Nullable
        @Override
        public <T> T get(DataComponentType<? extends T> type) {
            return (T) this.map.get(type);
        }

        @Override
        public Set<DataComponentType<?>> keySet() {
            return Collections.unmodifiableSet(this.map.keySet());
        }

        @Override
        public String toString() {
            return this.map.toString();
        }
    }
}
