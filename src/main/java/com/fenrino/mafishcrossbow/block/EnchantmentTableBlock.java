/*
 * A block with an attached block entity: when a player uses it with an empty hand, the server
 * opens the menu that the EnchantmentTableBlockEntity at that spot provides. newBlockEntity
 * creates one such entity for each placed block, and the codec rebuilds the block from its
 * Properties alone.
 */
package com.fenrino.mafishcrossbow.block;

import com.fenrino.mafishcrossbow.block.entity.EnchantmentTableBlockEntity;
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
 * Mafish's Anvil: using it opens the enchantment table menu on its block entity.
 */
public class EnchantmentTableBlock extends BaseEntityBlock {
    /**
     * Built with simpleCodec, so Properties are the block's only serialized input; adding a
     * constructor argument would need a different codec.
     */
    public static final MapCodec<EnchantmentTableBlock> CODEC = simpleCodec(EnchantmentTableBlock::new);

    public EnchantmentTableBlock(Properties properties) {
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
        // Each placed block gets its own block entity, and that entity is the menu provider
        // useWithoutItem looks up at the same position.
        return new EnchantmentTableBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The menu opens only on the server, and only when the block entity at pos is this mod's
        // table. On the client, or with any other block entity, nothing opens.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof EnchantmentTableBlockEntity table) {
            player.openMenu(table);
        }
        // SUCCESS is returned on both sides even when no menu opened, so the click is always
        // consumed.
        return InteractionResult.SUCCESS;
    }
}
