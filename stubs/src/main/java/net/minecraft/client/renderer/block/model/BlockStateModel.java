// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.block.model.BlockStateModel (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

/** The baked model of a block state: a set of parts chosen with a random source. */
public interface BlockStateModel {
    void collectParts(RandomSource random, List<BlockModelPart> output);

    /** NeoForge: parts for a state at a position in a world. */
    default void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockModelPart> output) {
        collectParts(random, output);
    }

    /** NeoForge: parts for a state at a position in a world. */
    default List<BlockModelPart> collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) {
        List<BlockModelPart> parts = new ArrayList<>();
        collectParts(level, pos, state, random, parts);
        return parts;
    }

    /** Stand-in: the model of every state headless, without parts. */
    BlockStateModel EMPTY = (random, output) -> {
    };
}
