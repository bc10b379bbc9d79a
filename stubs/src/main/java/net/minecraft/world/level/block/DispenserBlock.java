// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.DispenserBlock (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;

/** A dispenser: on a rising redstone edge it dispenses one item (after a 4-tick delay). */
public class DispenserBlock extends BaseEntityBlock {
    public static final MapCodec<DispenserBlock> CODEC = simpleCodec(DispenserBlock::new);
    public static final EnumProperty<Direction> FACING = DirectionalBlock.FACING;
    public static final BooleanProperty TRIGGERED = BlockStateProperties.TRIGGERED;
    public static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();
    private static final DefaultDispenseItemBehavior DEFAULT_BEHAVIOR = new DefaultDispenseItemBehavior();

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(TRIGGERED, false));
    }

    @Override
    public MapCodec<? extends DispenserBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, TRIGGERED);
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DispenserBlockEntity(pos, state);
    }

    /** Placed facing away from the player who places it. */
    @Override
    public BlockState getStateForPlacement(net.minecraft.world.item.context.BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    protected void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        DispenserBlockEntity be = level.getBlockEntity(pos, net.minecraft.world.level.block.entity.BlockEntityType.DISPENSER).orElse(null);
        // Returns quietly here, while Minecraft also logs a warning when the block entity is
        // absent.
        if (be == null) {
            return;
        }
        int slot = be.getRandomSlot(level.random);
        // With no item to dispense, Minecraft plays the level event and also emits a
        // block-activate game event; this stub plays only the level event.
        if (slot < 0) {
            level.levelEvent(1001, pos, 0);
            return;
        }
        ItemStack stack = be.getItem(slot);
        DispenseItemBehavior behavior = getDispenseMethod(level, stack);
        if (behavior != DispenseItemBehavior.NOOP) {
            be.setItem(slot, behavior.dispense(new BlockSource(level, pos, state, be), stack));
        }
    }

    protected DispenseItemBehavior getDispenseMethod(Level level, ItemStack stack) {
        DispenseItemBehavior behavior = DISPENSER_REGISTRY.get(stack.getItem());
        return behavior != null ? behavior : DEFAULT_BEHAVIOR;
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable BlockPos fromPos, boolean movedByPiston) {
        boolean powered = level.hasNeighborSignal(pos) || level.hasNeighborSignal(pos.above());
        boolean triggered = state.getValue(TRIGGERED);
        if (powered && !triggered) {
            level.scheduleTick(pos, this, 4);
            level.setBlock(pos, state.setValue(TRIGGERED, true), 2);
        } else if (!powered && triggered) {
            level.setBlock(pos, state.setValue(TRIGGERED, false), 2);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        dispenseFrom(level, state, pos);
    }

    /** The point just outside the front face, where items leave. */
    public static Position getDispensePosition(BlockSource source) {
        return getDispensePosition(source.center(), source.state().getValue(FACING));
    }

    public static Position getDispensePosition(Vec3 center, Direction direction) {
        return center.add(0.7 * direction.getStepX(), 0.7 * direction.getStepY(), 0.7 * direction.getStepZ());
    }
}
