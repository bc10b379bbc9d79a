/*
 * Finds the partner of a two-block structure: doors by HALF, beds by BED_PART and facing, and any
 * other block by DOUBLE_BLOCK_HALF. It also computes the unit offset from one half to the other.
 * findOtherHalf reads the world at the expected neighbor and returns that state only when it is
 * the same block with the opposite part. getRenderOffset works from two states alone and returns
 * ZERO when their blocks differ or they share the same part.
 */
package com.fenrino.mafishcrossbow.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;

public class StructureBlockHelper {

    @Nullable
    public static BlockState findOtherHalf(Level level, BlockPos pos, BlockState state) {
        Block block = state.getBlock();

        // A door state carrying HALF looks one block up from its bottom half and one block down
        // from its top half.
        if (block instanceof DoorBlock && state.hasProperty(BlockStateProperties.HALF)) {
            Half half = state.getValue(BlockStateProperties.HALF);
            BlockPos otherPos = half == Half.BOTTOM ? pos.above() : pos.below();
            BlockState other = level.getBlockState(otherPos);
            // Requiring the same block and a different part rejects a mismatched neighbor, such as
            // another block or a second bottom half stacked above.
            if (other.getBlock() == block && other.hasProperty(BlockStateProperties.HALF)
                    && other.getValue(BlockStateProperties.HALF) != half) {
                return other;
            }
        }

        // A bed's facing points from foot to head, so the foot looks one step along facing and the
        // head one step against it. A foot facing north at (0, 64, 0) checks (0, 64, -1).
        if (state.hasProperty(BlockStateProperties.BED_PART)
                && state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            BedPart part = state.getValue(BlockStateProperties.BED_PART);
            Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
            BlockPos otherPos = part == BedPart.FOOT
                    ? pos.relative(facing) : pos.relative(facing.getOpposite());
            BlockState other = level.getBlockState(otherPos);
            if (other.getBlock() == block && other.hasProperty(BlockStateProperties.BED_PART)
                    && other.getValue(BlockStateProperties.BED_PART) != part) {
                return other;
            }
        }

        // Any remaining block with DOUBLE_BLOCK_HALF pairs vertically: the lower half looks up and
        // the upper half looks down.
        if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            DoubleBlockHalf half = state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF);
            BlockPos otherPos = half == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
            BlockState other = level.getBlockState(otherPos);
            if (other.getBlock() == block && other.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                    && other.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) != half) {
                return other;
            }
        }

        // Reached when none of the three checks finds a matching partner, including for blocks
        // that have none of these properties.
        return null;
    }

    // 返回从主格子到另一半的偏移量，用于渲染时对齐
    public static BlockPos getRenderOffset(BlockState main, BlockState other) {
        // States of different blocks never pair, so their offset is ZERO.
        if (main.getBlock() != other.getBlock()) return BlockPos.ZERO;

        // Each branch requires both states to have the property it reads, so a state missing it
        // falls through to the next branch.
        if (main.getBlock() instanceof DoorBlock
                && main.hasProperty(BlockStateProperties.HALF)
                && other.hasProperty(BlockStateProperties.HALF)) {
            Half mainHalf = main.getValue(BlockStateProperties.HALF);
            Half otherHalf = other.getValue(BlockStateProperties.HALF);
            if (mainHalf != otherHalf) {
                // The offset points toward the other half: an other half of TOP gives +1 on y, and
                // BOTTOM gives -1.
                return otherHalf == Half.TOP ? new BlockPos(0, 1, 0) : new BlockPos(0, -1, 0);
            }
        }

        if (main.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                && other.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            DoubleBlockHalf mainHalf = main.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF);
            DoubleBlockHalf otherHalf = other.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF);
            if (mainHalf != otherHalf) {
                return otherHalf == DoubleBlockHalf.UPPER ? new BlockPos(0, 1, 0) : new BlockPos(0, -1, 0);
            }
        }

        // Only main's facing is read. The offset runs along facing toward a HEAD and against
        // facing toward a FOOT; a foot facing east with a head partner gives (1, 0, 0).
        if (main.hasProperty(BlockStateProperties.BED_PART)
                && other.hasProperty(BlockStateProperties.BED_PART)
                && main.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            BedPart mainPart = main.getValue(BlockStateProperties.BED_PART);
            BedPart otherPart = other.getValue(BlockStateProperties.BED_PART);
            Direction facing = main.getValue(BlockStateProperties.HORIZONTAL_FACING);
            if (mainPart != otherPart) {
                Direction dir = otherPart == BedPart.HEAD ? facing : facing.getOpposite();
                return new BlockPos(dir.getStepX(), dir.getStepY(), dir.getStepZ());
            }
        }

        // ZERO also covers two states with the same part, or states with no property pair that
        // these branches handle.
        return BlockPos.ZERO;
    }
}
