// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.storage.DimensionDataStorage (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * A level's SavedData by id: each is read from {@code <dataFolder>/<id>.dat} on first use (if the file is there),
 * and {@link #saveAndJoin()} writes the changed ones back, each as {@code {data: <codec output>}} in compressed NBT.
 */
public class DimensionDataStorage {
    /**
     * A missing file is not remembered, so each call to get checks the disk again until set runs,
     * where Minecraft caches the absence.
     */
    private final Path dataFolder;
    private final HolderLookup.Provider registries;
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, SavedDataType<?>> types = new HashMap<>();

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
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
        SavedData data = cache.get(type.id());
        if (data == null) {
            Path file = dataFolder.resolve(type.id() + ".dat");
            if (Files.exists(file)) {
                try {
                    Tag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).get("data");
                    // The type's data-fix setting and any DataVersion are ignored, and a failed
                    // read or decode throws, where Minecraft runs its data fixer and logs
                    // failures, treating the data as absent.
                    data = type.codec().parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).getOrThrow();
                } catch (IOException e) {
                    throw new UncheckedIOException("Cannot read saved data " + file, e);
                }
                cache.put(type.id(), data);
                types.put(type.id(), type);
            }
        }
        return (T) data;
    }

    /** Writes every changed entry to its file and marks it saved. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndJoin() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            SavedData data = entry.getValue();
            if (!data.isDirty()) {
                continue;
            }
            SavedDataType type = types.get(entry.getKey());
            CompoundTag file = new CompoundTag();
            // No DataVersion is written beside data.
            file.put("data", (Tag) type.codec().encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), data).getOrThrow());
            try {
                Files.createDirectories(dataFolder);
                NbtIo.writeCompressed(file, dataFolder.resolve(entry.getKey() + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot write saved data " + entry.getKey(), e);
            }
            data.setDirty(false);
        }
    }

    public <T extends SavedData> void set(SavedDataType<T> type, T data) {
        cache.put(type.id(), data);
        types.put(type.id(), type);
        data.setDirty();
    }

}
