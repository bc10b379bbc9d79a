/*
 * Counts down each tracked temporary block in a server level, shows its growing crack overlay, and
 * destroys it without drops when the count reaches zero. tickTemporaryBlocks reads the list
 * TemporaryBlockTracker holds for the level's dimension and removes finished entries. Every 20
 * ticks that have blocks, it snapshots the list into TemporaryBlockSavedData.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TemporaryBlockScheduler {

    private static final Map<ResourceKey<Level>, Integer> saveCounters = new HashMap<>();
    private static final int SAVE_INTERVAL = 20;

    public static void tickTemporaryBlocks(ServerLevel level) {
        List<TemporaryBlockTracker.TemporaryBlockData> blockData = TemporaryBlockTracker.getTemporaryBlockData(level.dimension());
        if (blockData == null || blockData.isEmpty()) {
            // On the first tick after the list emptied, the empty list is saved once, so a reload
            // does not bring back the last snapshot's blocks.
            if (blockData != null && saveCounters.remove(level.dimension()) != null) {
                TemporaryBlockSavedData.get(level).syncFrom(blockData);
            }
            return;
        }

        List<TemporaryBlockTracker.TemporaryBlockData> toRemove = new ArrayList<>();

        // The tracker's own list is iterated and edited while holding that list's monitor.
        synchronized (blockData) {
            Iterator<TemporaryBlockTracker.TemporaryBlockData> iterator = blockData.iterator();
            while (iterator.hasNext()) {
                TemporaryBlockTracker.TemporaryBlockData data = iterator.next();

                // Blocks in unloaded chunks keep their remaining ticks, so their countdown pauses
                // until the chunk is loaded again.
                if (!level.isLoaded(data.pos)) {
                    continue;
                }

                // When the block is already gone, its overlay is cleared and the entry dropped
                // without destroying anything.
                if (level.getBlockState(data.pos).isAir()) {
                    int breakerId = data.pos.hashCode();
                    level.destroyBlockProgress(breakerId, data.pos, -1);
                    toRemove.add(data);
                    iterator.remove();
                    continue;
                }

                data.remainingTicks--;
                if (data.remainingTicks <= 0) {
                    destroyTemporaryBlock(level, data.pos);
                    toRemove.add(data);
                    iterator.remove();
                } else {
                    int elapsedTicks = data.initialTicks - data.remainingTicks;
                    // The stage runs from 0 to 9: with initialTicks of 100, 25 elapsed ticks give
                    // stage 2 and 99 give stage 9.
                    int breakProgress = Math.min(9, (elapsedTicks * 10) / data.initialTicks);

                    sendBreakProgress(level, data.pos, breakProgress);
                }
            }
        }

        // The tracker is told of each removal only after the lock is released.
        for (TemporaryBlockTracker.TemporaryBlockData data : toRemove) {
            TemporaryBlockTracker.removeTemporary(level, data.pos);
        }

        // The counter only advances on ticks when this level had tracked blocks, because of the
        // early return above, which drops it once the list is empty.
        int counter = saveCounters.getOrDefault(level.dimension(), 0) + 1;
        saveCounters.put(level.dimension(), counter);

        if (counter >= SAVE_INTERVAL) {
            saveCounters.put(level.dimension(), 0);
            TemporaryBlockSavedData savedData = TemporaryBlockSavedData.get(level);
            savedData.syncFrom(blockData);
        }
    }

    private static void destroyTemporaryBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);

        // Using the position's hash as the breaker id gives each block one stable overlay slot,
        // which later progress calls update and -1 clears.
        int breakerId = pos.hashCode();
        level.destroyBlockProgress(breakerId, pos, -1);

        // The state is read before destroyBlock, so the event carries the id of the block being
        // removed.
        level.levelEvent(2001, pos, Block.getId(state));

        // Passing false means the block drops no items.
        level.destroyBlock(pos, false);
    }

    private static void sendBreakProgress(ServerLevel level, BlockPos pos, int stage) {
        int breakerId = pos.hashCode();

        level.destroyBlockProgress(breakerId, pos, Math.min(stage, 9));
    }
}
