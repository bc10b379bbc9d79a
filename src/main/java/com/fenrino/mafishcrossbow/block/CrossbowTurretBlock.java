/*
 * The turret block: its FACING state is set at placement to point back toward where the placer is
 * looking from, and its block entity ticks on the server through
 * CrossbowTurretBlockEntity.serverTick. Using the block opens the turret entity's menu on the
 * server. Placing it hands the placer's UUID and the placed stack's enchantments to the block
 * entity, in the same way as the crossbow dispenser.
 */
package com.fenrino.mafishcrossbow.block;

import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.fenrino.mafishcrossbow.block.entity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The crossbow turret: its block entity charges and fires; using the block opens the turret menu.
 */
public class CrossbowTurretBlock extends BaseEntityBlock {
    public static final MapCodec<CrossbowTurretBlock> CODEC = simpleCodec(CrossbowTurretBlock::new);
    /**
     * BlockStateProperties.FACING covers all six directions, up and down included.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;

    public CrossbowTurretBlock(Properties properties) {
        super(properties);
        // NORTH applies whenever a state is made without a placement context.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be declared here; setting a property the state definition lacks throws.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Example: a player looking north gets a turret facing south, toward the player; looking
        // straight down gives a turret facing up.
        return this.defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CrossbowTurretBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker on the client, and createTickerHelper gives null unless the type is
        // CROSSBOW_TURRET, so only the turret entity on the server ticks.
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.CROSSBOW_TURRET.get(), CrossbowTurretBlockEntity::serverTick);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu; both sides return SUCCESS.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CrossbowTurretBlockEntity turret) {
            player.openMenu(turret);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.getBlockEntity(pos) instanceof CrossbowTurretBlockEntity turret) {
            // The placer can be null, and the placer UUID is then left unset.
            if (placer != null) {
                turret.setPlacerUUID(placer.getUUID());
            }
            // An unenchanted stack gives ItemEnchantments.EMPTY, never null.
            turret.setEnchantments(stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        }
    }
}
