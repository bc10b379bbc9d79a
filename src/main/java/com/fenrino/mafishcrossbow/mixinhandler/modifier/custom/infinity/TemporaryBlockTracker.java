/*
 * Keeps a server-side, per-dimension registry of block positions marked as temporary, each with a
 * lifetime in ticks. Two structures are kept in step: a chunk-indexed set that answers membership
 * quickly, and a synchronized list of lifetime records that holds the tick counts. markTemporary
 * adds to both, removeTemporary takes a position out of both and clears its crack overlay, and
 * moveTemporaryBlock combines the two. loadFromSavedData rebuilds one dimension from
 * TemporaryBlockSavedData, and the methods that take a Level do nothing or report nothing on the
 * client side.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

public class TemporaryBlockTracker {
    /**
     * Lifetime record for one position; pos is stored immutable so a mutable BlockPos passed in
     * cannot later shift it, and remainingTicks starts equal to initialTicks but stays public and
     * writable.
     */
    public static class TemporaryBlockData {
        public final BlockPos pos;
        public final int initialTicks;
        public int remainingTicks;

        public TemporaryBlockData(BlockPos pos, int ticks) {
            this.pos = pos.immutable();
            this.initialTicks = ticks;
            this.remainingTicks = ticks;
        }
    }

    /**
     * Dimension to chunk to positions, so isTemporary only searches the set for the one chunk
     * holding the position.
     */
    private static final Map<ResourceKey<Level>, Map<ChunkPos, Set<BlockPos>>> temporaryBlocks = new ConcurrentHashMap<>();
    /**
     * Per-dimension lifetime records in synchronized lists; any code that iterates one must hold
     * the list's lock, as the loops below do.
     */
    private static final Map<ResourceKey<Level>, List<TemporaryBlockData>> temporaryBlockData = new ConcurrentHashMap<>();

    /**
     * Marking the same position twice keeps one set entry but adds a second list record;
     * removeTemporary later drops all of them.
     */
    public static void markTemporary(Level level, BlockPos pos, int ticks) {
        if (level.isClientSide()) return;

        ResourceKey<Level> dimension = level.dimension();
        // Chunk coordinates are block x and z shifted right by 4, so block (35, 64, -1) falls in
        // chunk (2, -1).
        ChunkPos chunkPos = new ChunkPos(pos);

        temporaryBlocks.computeIfAbsent(dimension, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(chunkPos, k -> ConcurrentHashMap.newKeySet())
                .add(pos.immutable());

        temporaryBlockData.computeIfAbsent(dimension, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new TemporaryBlockData(pos, ticks));
    }

    /**
     * Takes a LevelReader, but only a Level carries a dimension, so any other reader counts as not
     * temporary.
     */
    public static boolean isTemporary(LevelReader level, BlockPos pos) {
        if (!(level instanceof Level l) || level.isClientSide()) return false;

        ResourceKey<Level> dimension = l.dimension();
        Map<ChunkPos, Set<BlockPos>> dimensionBlocks = temporaryBlocks.get(dimension);
        if (dimensionBlocks == null) return false;

        ChunkPos chunkPos = new ChunkPos(pos);
        Set<BlockPos> chunkBlocks = dimensionBlocks.get(chunkPos);
        return chunkBlocks != null && chunkBlocks.contains(pos);
    }

    /**
     * Removes the position from both structures and clears its block-breaking overlay; a position
     * that was never marked only triggers the overlay clear.
     */
    public static void removeTemporary(Level level, BlockPos pos) {
        if (level.isClientSide()) return;

        ResourceKey<Level> dimension = level.dimension();
        ChunkPos chunkPos = new ChunkPos(pos);

        Map<ChunkPos, Set<BlockPos>> dimensionBlocks = temporaryBlocks.get(dimension);
        if (dimensionBlocks != null) {
            Set<BlockPos> chunkBlocks = dimensionBlocks.get(chunkPos);
            if (chunkBlocks != null) {
                chunkBlocks.remove(pos);
                // An emptied chunk set is dropped so the map does not keep keys for chunks with no
                // temporary blocks.
                if (chunkBlocks.isEmpty()) {
                    dimensionBlocks.remove(chunkPos);
                }
            }
        }

        List<TemporaryBlockData> dataList = temporaryBlockData.get(dimension);
        if (dataList != null) {
            synchronized (dataList) {
                // removeIf drops every record at this position, including duplicates from repeated
                // marking.
                dataList.removeIf(data -> data.pos.equals(pos));
            }
        }

        if (level instanceof ServerLevel serverLevel) {
            // Progress -1 clears crack progress shown under breaker id pos.hashCode(); only
            // progress registered under that same id is cleared.
            int breakerId = pos.hashCode();
            serverLevel.destroyBlockProgress(breakerId, pos, -1);
        }
    }

    /**
     * Returns the live list, or null if nothing was marked in that dimension; callers must
     * synchronize on it while iterating.
     */
    public static List<TemporaryBlockData> getTemporaryBlockData(ResourceKey<Level> dimension) {
        return temporaryBlockData.get(dimension);
    }

    public static void clearDimension(ResourceKey<Level> dimension) {
        temporaryBlocks.remove(dimension);
        temporaryBlockData.remove(dimension);
    }

    /**
     * Returns the remaining ticks of the first record at this position; 0 stands for client side,
     * an unknown dimension, an unmarked position and an exhausted timer alike.
     */
    public static int getRemainingTime(Level level, BlockPos pos) {
        if (level.isClientSide()) return 0;

        ResourceKey<Level> dimension = level.dimension();
        List<TemporaryBlockData> dataList = temporaryBlockData.get(dimension);
        if (dataList == null) return 0;

        synchronized (dataList) {
            for (TemporaryBlockData data : dataList) {
                if (data.pos.equals(pos)) {
                    return data.remainingTicks;
                }
            }
        }

        return 0;
    }

    /**
     * Looks up the first record at from under the lock, then re-marks at to with its remaining
     * ticks, which also become the new record's initialTicks; exhausted or unknown positions are
     * left as they are.
     */
    public static void moveTemporaryBlock(Level level, BlockPos from, BlockPos to) {
        if (level.isClientSide()) return;

        ResourceKey<Level> dimension = level.dimension();

        List<TemporaryBlockData> dataList = temporaryBlockData.get(dimension);
        TemporaryBlockData originalData = null;

        if (dataList != null) {
            synchronized (dataList) {
                for (TemporaryBlockData data : dataList) {
                    if (data.pos.equals(from)) {
                        originalData = data;
                        break;
                    }
                }
            }
        }

        if (originalData != null && originalData.remainingTicks > 0) {
            // Removal has to come before marking: if from equals to, marking first would be undone
            // by removeIf deleting the fresh record.
            removeTemporary(level, from);
            markTemporary(level, to, originalData.remainingTicks);
        }
    }

    /**
     * An empty save leaves the in-memory state for the dimension untouched; otherwise that state
     * is replaced wholesale by the saved entries.
     */
    public static void loadFromSavedData(ServerLevel level) {
        ResourceKey<Level> dimension = level.dimension();
        TemporaryBlockSavedData savedData = TemporaryBlockSavedData.get(level);
        List<TemporaryBlockSavedData.BlockData> savedBlocks = savedData.getAllBlocks();

        if (savedBlocks.isEmpty()) {
            return;
        }

        // Clearing first keeps a repeated load from appending duplicate records.
        temporaryBlocks.remove(dimension);
        temporaryBlockData.remove(dimension);

        int loadedCount = 0;

        for (TemporaryBlockSavedData.BlockData savedBlock : savedBlocks) {
            ChunkPos chunkPos = new ChunkPos(savedBlock.pos);

            temporaryBlocks.computeIfAbsent(dimension, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(chunkPos, k -> ConcurrentHashMap.newKeySet())
                    .add(savedBlock.pos.immutable());

            TemporaryBlockData data = new TemporaryBlockData(savedBlock.pos, savedBlock.initialTicks);
            // The constructor sets remainingTicks to initialTicks, so the saved countdown is
            // written afterwards.
            data.remainingTicks = savedBlock.remainingTicks;
            temporaryBlockData.computeIfAbsent(dimension, k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(data);

            loadedCount++;
        }
    }
}
