/*
 * A block that exists to open a menu: using it with no item interaction taking place opens, on the
 * server, the menu that its CrossbowPresetWorkbenchBlockEntity provides. The block entity is
 * created by newBlockEntity and is drawn with the normal block model.
 */
package com.fenrino.mafishcrossbow.block;

import com.fenrino.mafishcrossbow.block.entity.CrossbowPresetWorkbenchBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The preset workbench: using it opens the workbench menu on its block entity.
 */
public class CrossbowPresetWorkbenchBlock extends BaseEntityBlock {
    /**
     * simpleCodec builds the codec from the block properties alone.
     */
    public static final MapCodec<CrossbowPresetWorkbenchBlock> CODEC = simpleCodec(CrossbowPresetWorkbenchBlock::new);

    public CrossbowPresetWorkbenchBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CrossbowPresetWorkbenchBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu; both sides return SUCCESS, so the use is counted as
        // handled on the client as well.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CrossbowPresetWorkbenchBlockEntity workbench) {
            player.openMenu(workbench);
        }
        return InteractionResult.SUCCESS;
    }
}
