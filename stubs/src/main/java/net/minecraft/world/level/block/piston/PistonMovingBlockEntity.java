// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.piston.PistonMovingBlockEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A block in motion: after two ticks (progress 0 -> 0.5 -> 1) it becomes its moved state. */
public class PistonMovingBlockEntity extends BlockEntity {
    private BlockState movedState;
    private Direction direction;
    private boolean extending;
    private boolean isSourcePiston;
    private float progress;
    private float progressO;

    public PistonMovingBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityType.PISTON, pos, blockState);
        this.movedState = Blocks.AIR.defaultBlockState();
        this.direction = Direction.NORTH;
    }

    public PistonMovingBlockEntity(BlockPos pos, BlockState blockState, BlockState movedState, Direction direction, boolean extending, boolean isSourcePiston) {
        this(pos, blockState);
        this.movedState = movedState;
        this.direction = direction;
        this.extending = extending;
        this.isSourcePiston = isSourcePiston;
    }

    public BlockState getMovedState() {
        return movedState;
    }

    /** Ends the motion at once: the moved state takes the place of the moving-piston block. */
    public void finalTick() {
        if (level != null && (progressO < 1.0F || level.isClientSide)) {
            progress = 1.0F;
            progressO = progress;
            level.removeBlockEntity(worldPosition);
            setRemoved();
            if (level.getBlockState(worldPosition).is(Blocks.MOVING_PISTON)) {
                BlockState result = isSourcePiston ? Blocks.AIR.defaultBlockState() : movedState;
                level.setBlock(worldPosition, result, 3);
            }
        }
    }

    /**
     * Unlike Minecraft's tick, this one moves no entities and places the moved state without
     * updating it from neighbouring shapes.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, PistonMovingBlockEntity blockEntity) {
        blockEntity.progressO = blockEntity.progress;
        if (blockEntity.progressO >= 1.0F) {
            level.removeBlockEntity(pos);
            blockEntity.setRemoved();
            if (level.getBlockState(pos).is(Blocks.MOVING_PISTON)) {
                level.setBlock(pos, blockEntity.movedState, 3);
            }
            return;
        }
        blockEntity.progress = Math.min(1.0F, blockEntity.progress + 0.5F);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.movedState = Blocks.AIR.defaultBlockState();
        input.getInt("blockStateId").ifPresent(id -> this.movedState = net.minecraft.world.level.block.Block.stateById(id));
        this.direction = Direction.from3DDataValue(input.getIntOr("facing", 0));
        this.progress = input.getFloatOr("progress", 0.0F);
        this.progressO = this.progress;
        this.extending = input.getBooleanOr("extending", false);
        this.isSourcePiston = input.getBooleanOr("source", false);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Minecraft stores the moved state in full under blockState; this stub writes its numeric
        // id under blockStateId, so the two tag layouts do not match.
        output.putInt("blockStateId", net.minecraft.world.level.block.Block.getId(movedState));
        output.putInt("facing", direction.get3DDataValue());
        output.putFloat("progress", progressO);
        output.putBoolean("extending", extending);
        output.putBoolean("source", isSourcePiston);
    }
}
