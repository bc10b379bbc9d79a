/*
 * Stores named crossbow presets as world saved data. Each entry holds its encoded string, a
 * creation time in epoch milliseconds and a loot-pool flag, and entries are kept in insertion
 * order keyed by name. CODEC serializes the map under "presets", and TYPE registers it so that get
 * loads or creates the level storage's instance. Each method that changes the map calls setDirty
 * so the storage writes the change out. The collection getters return fresh copies.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class CrossbowPresetSavedData extends SavedData {

    /**
     * Fields are final, so the loot flag is changed by replacing the whole entry in the map, never
     * by mutating it.
     */
    public static class PresetEntry {
        public final String name;
        public final String encodedString;
        public final long createdTime;
        public final boolean addToLootPool;

        public PresetEntry(String name, String encodedString, long createdTime, boolean addToLootPool) {
            this.name = name;
            this.encodedString = encodedString;
            this.createdTime = createdTime;
            this.addToLootPool = addToLootPool;
        }
    }

    /**
     * Every field goes through fieldOf and is therefore required, so a stored entry missing any of
     * the four keys fails to decode.
     */
    public static final Codec<PresetEntry> PRESET_ENTRY_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.fieldOf("name").forGetter(e -> e.name),
                    Codec.STRING.fieldOf("encoded").forGetter(e -> e.encodedString),
                    Codec.LONG.fieldOf("created").forGetter(e -> e.createdTime),
                    Codec.BOOL.fieldOf("loot").forGetter(e -> e.addToLootPool)
            ).apply(instance, PresetEntry::new)
    );

    /**
     * Decoding goes through the private constructor, which copies the decoded map into a
     * LinkedHashMap so that later put and remove calls work on a mutable map.
     */
    public static final Codec<CrossbowPresetSavedData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.unboundedMap(Codec.STRING, PRESET_ENTRY_CODEC).fieldOf("presets")
                            .forGetter(data -> data.presets)
            ).apply(instance, CrossbowPresetSavedData::new)
    );

    public static final SavedDataType<CrossbowPresetSavedData> TYPE =
            new SavedDataType<>(
                    "mafishcrossbow_crossbow_presets",
                    CrossbowPresetSavedData::new,
                    CODEC,
                    DataFixTypes.SAVED_DATA_RANDOM_SEQUENCES
            );

    /**
     * savePreset and setLootPoolStatus both keep each key equal to the entry's own name field.
     */
    private Map<String, PresetEntry> presets = new LinkedHashMap<>();

    public CrossbowPresetSavedData() {
        this.presets = new LinkedHashMap<>();
    }

    private CrossbowPresetSavedData(Map<String, PresetEntry> presets) {
        this.presets = new LinkedHashMap<>(presets);
    }

    public static CrossbowPresetSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public void savePreset(String name, String encodedString, boolean addToLootPool) {
        // Saving under an existing name replaces that entry, resetting its creation time and loot
        // flag, but it keeps the entry's original position in the iteration order.
        presets.put(name, new PresetEntry(name, encodedString, System.currentTimeMillis(), addToLootPool));
        setDirty();
        MafishCrossbow.LOGGER.info("[PresetSavedData] 保存预设: {}, 加入掉落池: {}", name, addToLootPool);
    }

    public PresetEntry getPreset(String name) {
        return presets.get(name);
    }

    public boolean removePreset(String name) {
        PresetEntry removed = presets.remove(name);
        // setDirty runs only when something was actually removed, so deleting an unknown name
        // writes nothing and returns false.
        if (removed != null) {
            setDirty();
            MafishCrossbow.LOGGER.info("[PresetSavedData] 删除预设: {}", name);
            return true;
        }
        return false;
    }

    public Set<String> getAllPresetNames() {
        // Returns a copy, so callers cannot remove stored presets through the returned set; the
        // copy keeps insertion order.
        return new LinkedHashSet<>(presets.keySet());
    }

    public Collection<PresetEntry> getAllPresets() {
        return new ArrayList<>(presets.values());
    }

    public List<PresetEntry> getLootPoolPresets() {
        List<PresetEntry> result = new ArrayList<>();
        // Scans every entry in insertion order and returns a new list, which is empty rather than
        // null when no entry is flagged.
        for (PresetEntry entry : presets.values()) {
            if (entry.addToLootPool) {
                result.add(entry);
            }
        }
        return result;
    }

    public boolean hasPreset(String name) {
        return presets.containsKey(name);
    }

    public int getPresetCount() {
        return presets.size();
    }

    public boolean setLootPoolStatus(String name, boolean addToLootPool) {
        PresetEntry entry = presets.get(name);
        if (entry != null) {
            // Rebuilds the entry with the original name, string and creation time. Putting it back
            // under the same key keeps its position in the order.
            presets.put(name, new PresetEntry(entry.name, entry.encodedString, entry.createdTime, addToLootPool));
            setDirty();
            return true;
        }
        return false;
    }
}
