// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.storage.DimensionDataStorage (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** A level's SavedData by id, kept in memory for the life of the world. */
public class DimensionDataStorage {
    private final HolderLookup.Provider registries;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T existing = get(type);
        if (existing != null) {
            return existing;
        }
        T created = type.constructor().get();
        set(type, created);
        return created;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedDataType<T> type) {
        return (T) cache.get(type.id());
    }

    public <T extends SavedData> void set(SavedDataType<T> type, T data) {
        cache.put(type.id(), data);
        data.setDirty();
    }

    /** Encodes one entry through its type's codec (what a save would write). */
    @Nullable
    public <T extends SavedData> Tag encode(SavedDataType<T> type) {
        T data = get(type);
        return data == null ? null : type.codec().encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), data).result().orElse(null);
    }
}
