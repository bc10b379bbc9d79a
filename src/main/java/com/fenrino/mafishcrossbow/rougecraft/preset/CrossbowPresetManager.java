/*
 * Keeps a per-player, in-memory buffer for an encoded preset string that arrives in fragments, and
 * wraps the per-world preset storage behind static calls. Fragments are appended by player UUID
 * and read back with getBuffer. A buffer lasts until clearBuffer removes it and is never
 * persisted. Each preset method looks up the level's CrossbowPresetSavedData and delegates to it.
 * The two loading paths turn a stored encoded string into an ItemStack through
 * CrossbowPresetCodec.decode, and they signal every failure by returning null.
 */
package com.fenrino.mafishcrossbow.rougecraft.preset;

import com.fenrino.mafishcrossbow.MafishCrossbow;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public class CrossbowPresetManager {

    // Per-player buffers collecting an encoded preset string sent in fragments
    private static final Map<UUID, StringBuilder> playerBuffers = new ConcurrentHashMap<>();

    public static void appendToBuffer(UUID playerId, String fragment) {
        // computeIfAbsent creates the builder on the first fragment, so no setup call is needed;
        // appending "ab" then "cd" leaves "abcd".
        playerBuffers.computeIfAbsent(playerId, k -> new StringBuilder()).append(fragment);
        MafishCrossbow.LOGGER.info("[PresetManager] 玩家 {} 追加片段, 当前缓冲区长度: {}",
                playerId, playerBuffers.get(playerId).length());
    }

    public static String getBuffer(UUID playerId) {
        StringBuilder buffer = playerBuffers.get(playerId);
        // A player with no entry reads as an empty string, the same as after clearBuffer, never
        // null.
        return buffer != null ? buffer.toString() : "";
    }

    public static int getBufferLength(UUID playerId) {
        StringBuilder buffer = playerBuffers.get(playerId);
        return buffer != null ? buffer.length() : 0;
    }

    public static void clearBuffer(UUID playerId) {
        playerBuffers.remove(playerId);
        MafishCrossbow.LOGGER.info("[PresetManager] 玩家 {} 缓冲区已清空", playerId);
    }

    public static boolean hasBuffer(UUID playerId) {
        StringBuilder buffer = playerBuffers.get(playerId);
        // An entry holding only empty fragments still counts as having no buffer, because length
        // must be above zero.
        return buffer != null && buffer.length() > 0;
    }

    public static void savePreset(ServerLevel level, String name, String encodedString, boolean addToLootPool) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        data.savePreset(name, encodedString, addToLootPool);
    }

    public static ItemStack loadPreset(ServerLevel level, String name) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        CrossbowPresetSavedData.PresetEntry entry = data.getPreset(name);

        // Null means the name is unknown, so callers must check before using the stack.
        if (entry == null) {
            return null;
        }

        // Any decoding exception is logged and turned into null, so to the caller a corrupt stored
        // string looks the same as a missing preset.
        try {
            return CrossbowPresetCodec.decode(entry.encodedString, level);
        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("[PresetManager] 解码预设失败: {}", name, e);
            return null;
        }
    }

    public static String getPresetEncodedString(ServerLevel level, String name) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        CrossbowPresetSavedData.PresetEntry entry = data.getPreset(name);
        return entry != null ? entry.encodedString : null;
    }

    public static boolean deletePreset(ServerLevel level, String name) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        return data.removePreset(name);
    }

    public static Set<String> getAllPresetNames(ServerLevel level) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        return data.getAllPresetNames();
    }

    public static Collection<CrossbowPresetSavedData.PresetEntry> getAllPresets(ServerLevel level) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        return data.getAllPresets();
    }

    public static List<CrossbowPresetSavedData.PresetEntry> getLootPoolPresets(ServerLevel level) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        return data.getLootPoolPresets();
    }

    public static boolean hasPreset(ServerLevel level, String name) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        return data.hasPreset(name);
    }

    public static int getPresetCount(ServerLevel level) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        return data.getPresetCount();
    }

    public static boolean setLootPoolStatus(ServerLevel level, String name, boolean addToLootPool) {
        CrossbowPresetSavedData data = CrossbowPresetSavedData.get(level);
        return data.setLootPoolStatus(name, addToLootPool);
    }

    public static ItemStack getRandomLootPoolCrossbow(ServerLevel level, Random random) {
        List<CrossbowPresetSavedData.PresetEntry> lootPresets = getLootPoolPresets(level);
        // The empty check is required, because nextInt(0) throws IllegalArgumentException.
        if (lootPresets.isEmpty()) {
            return null;
        }

        // Picks uniformly among flagged presets; with 3 of them, nextInt(3) yields index 0, 1 or 2
        // with equal chance.
        CrossbowPresetSavedData.PresetEntry selected = lootPresets.get(random.nextInt(lootPresets.size()));
        try {
            // A decode failure here yields null just like an empty pool, and no other preset is
            // tried.
            return CrossbowPresetCodec.decode(selected.encodedString, level);
        } catch (Exception e) {
            MafishCrossbow.LOGGER.error("[PresetManager] 从掉落池解码预设失败: {}", selected.name, e);
            return null;
        }
    }
}
