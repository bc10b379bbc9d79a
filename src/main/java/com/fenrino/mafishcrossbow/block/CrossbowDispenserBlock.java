/*
 * A DispenserBlock whose block entity is a CrossbowDispenserBlockEntity, and whose firing when
 * triggered is handed wholly to that entity's dispense method. On placement the entity is given
 * the placer's UUID and the enchantments stored on the placed stack, so they stay with the block.
 */
package com.fenrino.mafishcrossbow.block;

import com.fenrino.mafishcrossbow.block.entity.CrossbowDispenserBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A dispenser that fires its contents as crossbow shots when powered, with the enchantments of the
 * item it was placed from.
 */
public class CrossbowDispenserBlock extends DispenserBlock {
    /**
     * simpleCodec builds the codec from the block properties alone, and codec() returns it so this
     * block type is encoded as this class.
     */
    public static final MapCodec<CrossbowDispenserBlock> CODEC = simpleCodec(CrossbowDispenserBlock::new);

    public CrossbowDispenserBlock(Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<? extends DispenserBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CrossbowDispenserBlockEntity(pos, state);
    }

    @Override
    protected void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        // If the block entity is missing or of another type, nothing fires; the vanilla dispense
        // path is not taken in either case.
        if (level.getBlockEntity(pos) instanceof CrossbowDispenserBlockEntity dispenser) {
            dispenser.dispense(level, state, pos);
        }
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.getBlockEntity(pos) instanceof CrossbowDispenserBlockEntity dispenser) {
            // The placer can be null, and the entity's placer UUID is then left unset.
            if (placer != null) {
                dispenser.setPlacerUUID(placer.getUUID());
            }
            // An unenchanted stack gives ItemEnchantments.EMPTY, so the entity never receives
            // null.
            dispenser.setEnchantments(stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        }
    }
}
