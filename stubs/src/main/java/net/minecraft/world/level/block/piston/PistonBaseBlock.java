// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.piston.PistonBaseBlock (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.PistonType;

/**
 * A piston: powered, it pushes up to 12 blocks one step forward (through moving-piston blocks that
 * finish after two ticks); unpowered, it retracts and, if sticky, pulls the block in front of its head.
 */
public class PistonBaseBlock extends DirectionalBlock {
    public static final BooleanProperty EXTENDED = BlockStateProperties.EXTENDED;
    public static final int MAX_PUSH_DEPTH = 12;
    private final boolean isSticky;

    public PistonBaseBlock(boolean isSticky, BlockBehaviour.Properties properties) {
        super(properties);
        this.isSticky = isSticky;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(EXTENDED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, EXTENDED);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!oldState.is(state.getBlock()) && !level.isClientSide) {
            checkIfExtend(level, pos, state);
        }
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable BlockPos fromPos, boolean movedByPiston) {
        if (!level.isClientSide) {
            checkIfExtend(level, pos, state);
        }
    }

    /**
     * Minecraft also counts signals reaching the block above the piston; this stub checks only the
     * five neighbours other than the front.
     */
    private boolean getNeighborSignal(Level level, BlockPos pos, Direction facing) {
        for (Direction d : Direction.values()) {
            if (d != facing && level.hasSignal(pos.relative(d), d)) {
                return true;
            }
        }
        return false;
    }

    private void checkIfExtend(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        boolean powered = getNeighborSignal(level, pos, facing);
        if (powered && !state.getValue(EXTENDED)) {
            // Minecraft sends the extend event only if the push would succeed; this stub sends it
            // unchecked and leaves triggerEvent to fail.
            level.blockEvent(pos, this, 0, facing.get3DDataValue());
        } else if (!powered && state.getValue(EXTENDED)) {
            level.blockEvent(pos, this, 1, facing.get3DDataValue());
        }
    }

    @Override
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int type, int data) {
        Direction facing = state.getValue(FACING);
        if (type == 0) {
            if (!moveBlocks(level, pos, facing, true)) {
                return false;
            }
            level.setBlock(pos, state.setValue(EXTENDED, true), 67);
        } else {
            BlockPos headPos = pos.relative(facing);
            if (level.getBlockEntity(headPos) instanceof PistonMovingBlockEntity moving) {
                moving.finalTick();
            }
            level.setBlock(pos, state.setValue(EXTENDED, false), 67);
            if (level.getBlockState(headPos).is(Blocks.PISTON_HEAD)) {
                level.removeBlock(headPos, false);
            }
            if (isSticky) {
                BlockState pulled = level.getBlockState(pos.relative(facing, 2));
                if (!pulled.isAir() && isPushable(pulled, level, pos.relative(facing, 2))) {
                    moveBlocks(level, pos, facing, false);
                }
            }
        }
        return true;
    }

    /**
     * Minecraft also refuses crying obsidian and respawn anchors and follows each block's push
     * reaction; this stub uses only these checks.
     */
    private static boolean isPushable(BlockState state, Level level, BlockPos pos) {
        if (state.is(Blocks.OBSIDIAN) || state.is(Blocks.BEDROCK) || state.is(Blocks.REINFORCED_DEEPSLATE)
                || state.is(Blocks.MOVING_PISTON) || state.is(Blocks.PISTON_HEAD)) {
            return false;
        }
        if ((state.is(Blocks.PISTON) || state.is(Blocks.STICKY_PISTON)) && state.getValue(EXTENDED)) {
            return false;
        }
        return state.getDestroySpeed(level, pos) >= 0.0F && !state.hasBlockEntity();
    }

    /**
     * Moves the blocks in front of the piston (extending) or the one two steps out (retracting, sticky)
     * one step, replacing each destination with a moving-piston block. Returns false when blocked.
     */
    protected boolean moveBlocks(Level level, BlockPos pistonPos, Direction facing, boolean extending) {
        // Unlike Minecraft, slime and honey blocks drag no neighbours here: only one straight line
        // moves, and a replaceable block ends it and is overwritten without drops.
        Direction moveDir = extending ? facing : facing.getOpposite();
        List<BlockPos> toMove = new ArrayList<>();
        if (extending) {
            BlockPos cursor = pistonPos.relative(facing);
            while (true) {
                BlockState state = level.getBlockState(cursor);
                if (state.isAir() || state.canBeReplaced()) {
                    break;
                }
                if (!isPushable(state, level, cursor) || toMove.size() >= MAX_PUSH_DEPTH || level.isOutsideBuildHeight(cursor)) {
                    return false;
                }
                toMove.add(cursor);
                cursor = cursor.relative(facing);
            }
            if (level.isOutsideBuildHeight(cursor)) {
                return false;
            }
        } else {
            BlockPos from = pistonPos.relative(facing, 2);
            BlockState state = level.getBlockState(from);
            if (!state.isAir() && isPushable(state, level, from)) {
                toMove.add(from);
            }
        }
        List<BlockState> states = new ArrayList<>();
        for (BlockPos p : toMove) {
            states.add(level.getBlockState(p));
        }
        BlockState moving = Blocks.MOVING_PISTON.defaultBlockState().setValue(FACING, facing);
        Set<BlockPos> destinations = new HashSet<>();
        // Farthest first, so no block overwrites one that has not moved yet.
        for (int i = toMove.size() - 1; i >= 0; i--) {
            BlockPos to = toMove.get(i).relative(moveDir);
            destinations.add(to);
            level.setBlock(to, moving, 68);
            level.setBlockEntity(MovingPistonBlock.newMovingBlockEntity(to, moving, states.get(i), facing, extending, false));
        }
        BlockPos headSpot = pistonPos.relative(facing);
        for (BlockPos from : toMove) {
            if (!destinations.contains(from) && !(extending && from.equals(headSpot))) {
                level.setBlock(from, Blocks.AIR.defaultBlockState(), 82);
            }
        }
        if (extending) {
            BlockPos headPos = pistonPos.relative(facing);
            BlockState head = Blocks.PISTON_HEAD.defaultBlockState().setValue(PistonHeadBlock.FACING, facing)
                    .setValue(PistonHeadBlock.TYPE, isSticky ? PistonType.STICKY : PistonType.DEFAULT);
            level.setBlock(headPos, moving, 68);
            level.setBlockEntity(MovingPistonBlock.newMovingBlockEntity(headPos, moving, head, facing, true, true));
        }
        return true;
    }
}
