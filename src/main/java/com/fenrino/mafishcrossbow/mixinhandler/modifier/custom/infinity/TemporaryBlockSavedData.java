/*
 * Persists the temporary-block list as world saved data, with each block's position, initial ticks
 * and remaining ticks. TemporaryBlockScheduler snapshots the tracker's list into it through
 * syncFrom, and getAllBlocks hands back a copy of the stored entries.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.slf4j.Logger;

public class TemporaryBlockSavedData extends SavedData {
    private static final Logger LOGGER = LogUtils.getLogger();
    private List<BlockData> blocks = new ArrayList<>();

    /**
     * The field names are the on-disk keys, and fieldOf makes each one required, so renaming a
     * field stops existing saves from decoding.
     */
    public static final Codec<BlockData> BLOCK_DATA_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BlockPos.CODEC.fieldOf("pos").forGetter(data -> data.pos),
            Codec.INT.fieldOf("initialTicks").forGetter(data -> data.initialTicks),
            Codec.INT.fieldOf("remainingTicks").forGetter(data -> data.remainingTicks)
    ).apply(instance, BlockData::new));

    public static final Codec<TemporaryBlockSavedData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BLOCK_DATA_CODEC.listOf().fieldOf("blocks").forGetter(data -> data.blocks)
    ).apply(instance, TemporaryBlockSavedData::new));

    /**
     * Saved under the name mafishcrossbow_temporary_blocks. The no-arg constructor supplies an
     * empty instance when nothing is stored yet.
     */
    public static final SavedDataType<TemporaryBlockSavedData> TYPE = new SavedDataType<>(
            "mafishcrossbow_temporary_blocks",
            TemporaryBlockSavedData::new,
            CODEC,
            DataFixTypes.SAVED_DATA_RANDOM_SEQUENCES
    );

    public TemporaryBlockSavedData() {
        this.blocks = new ArrayList<>();
    }

    /**
     * Used by CODEC on load. It copies the entries into an ArrayList that syncFrom can clear and
     * refill.
     */
    private TemporaryBlockSavedData(List<BlockData> blocks) {
        this.blocks = new ArrayList<>(blocks);
    }

    public static TemporaryBlockSavedData get(ServerLevel level) {
        // Returns the level's instance, loading it from storage or creating an empty one on first
        // use.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public void syncFrom(List<TemporaryBlockTracker.TemporaryBlockData> trackerData) {
        // Replaces the stored list wholesale with the snapshot, so an empty input saves an empty
        // list. setDirty then marks the data for writing on the next save.
        this.blocks.clear();
        for (TemporaryBlockTracker.TemporaryBlockData data : trackerData) {
            this.blocks.add(new BlockData(
                data.pos,
                data.initialTicks,
                data.remainingTicks
            ));
        }
        this.setDirty();
    }

    public List<BlockData> getAllBlocks() {
        // Returns a copy, so changes made by callers do not affect what gets saved.
        return new ArrayList<>(blocks);
    }

    public static class BlockData {
        public final BlockPos pos;
        public final int initialTicks;
        public final int remainingTicks;

        public BlockData(BlockPos pos, int initialTicks, int remainingTicks) {
            // immutable() keeps a mutable position that was passed in from changing the stored
            // entry later.
            this.pos = pos.immutable();
            this.initialTicks = initialTicks;
            this.remainingTicks = remainingTicks;
        }
    }
}
