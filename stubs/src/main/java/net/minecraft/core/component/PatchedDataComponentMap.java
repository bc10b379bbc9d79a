// Stand-in for Minecraft 1.21.8's net.minecraft.core.component.PatchedDataComponentMap (written for this mod's build; not Mojang's code).
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;

/** A prototype map (the item's defaults) plus a mutable patch (the stack's own changes). */
public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public PatchedDataComponentMap(DataComponentMap prototype) {
        this(prototype, new LinkedHashMap<>());
    }

    private PatchedDataComponentMap(DataComponentMap prototype, Map<DataComponentType<?>, Optional<?>> patch) {
        this.prototype = prototype;
        this.patch = patch;
    }

    public static PatchedDataComponentMap fromPatch(DataComponentMap prototype, DataComponentPatch patch) {
        PatchedDataComponentMap map = new PatchedDataComponentMap(prototype);
        map.applyPatch(patch);
        return map;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> changed = this.patch.get(type);
        if (changed != null) {
            return (T) changed.orElse(null);
        }
        return this.prototype.get(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, @Nullable T value) {
        if (value == null) {
            return this.remove(type);
        }
        T old = this.get(type);
        if (value.equals(this.prototype.get(type))) {
            this.patch.remove(type);
        } else {
            this.patch.put(type, Optional.of(value));
        }
        return old;
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = this.get(type);
        if (this.prototype.has(type)) {
            this.patch.put(type, Optional.empty());
        } else {
            this.patch.remove(type);
        }
        return old;
    }

    public void applyPatch(DataComponentPatch patch) {
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.map().entrySet()) {
            this.applyEntry(entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void applyEntry(DataComponentType<T> type, Optional<?> value) {
        if (value.isPresent()) {
            this.set(type, (T) value.get());
        } else {
            this.remove(type);
        }
    }

    public DataComponentPatch asPatch() {
        return this.patch.isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(new LinkedHashMap<>(this.patch));
    }

    public PatchedDataComponentMap copy() {
        return new PatchedDataComponentMap(this.prototype, new LinkedHashMap<>(this.patch));
    }

    @Override
    public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> keys = new LinkedHashSet<>(this.prototype.keySet());
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : this.patch.entrySet()) {
            if (entry.getValue().isPresent()) {
                keys.add(entry.getKey());
            } else {
                keys.remove(entry.getKey());
            }
        }
        return Collections.unmodifiableSet(keys);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // This stub treats any DataComponentMap with the same keys and values as equal, unlike
        // vanilla, whose equals only accepts another PatchedDataComponentMap with an equal
        // prototype and an equal patch.
        if (!(other instanceof DataComponentMap map)) {
            return false;
        }
        Set<DataComponentType<?>> keys = this.keySet();
        if (!keys.equals(map.keySet())) {
            return false;
        }
        for (DataComponentType<?> type : keys) {
            if (!java.util.Objects.equals(this.get(type), map.get(type))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This stub hashes the resolved key and value pairs, unlike vanilla, which combines the
        // prototype's hash with the patch's hash.
        int hash = 0;
        for (DataComponentType<?> type : this.keySet()) {
            hash += type.hashCode() ^ java.util.Objects.hashCode(this.get(type));
        }
        return hash;
    }

    @Override
    public String toString() {
        return "{" + this.prototype + " + " + this.patch + "}";
    }
}
