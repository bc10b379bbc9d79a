/*
 * A FrostedIceBlock subclass whose onPlace schedules the block's first tick 60 to 120 game ticks
 * after it is set. The tick handling inherited from FrostedIceBlock then ages and melts it through
 * the shared AGE property.
 */
package com.fenrino.mafishcrossbow.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * The ice that Frost Walker projectiles leave behind. It ages and melts like frosted ice, starting
 * its own ticks when placed.
 */
public class CustomFrostedIceBlock extends FrostedIceBlock {
    /**
     * Typed as MapCodec<FrostedIceBlock> so it matches codec()'s return type.
     */
    public static final MapCodec<FrostedIceBlock> CODEC = simpleCodec(CustomFrostedIceBlock::new);
    /**
     * The same property object as FrostedIceBlock.AGE, so the inherited aging code reads and
     * writes this block's states.
     */
    public static final IntegerProperty AGE = FrostedIceBlock.AGE;

    public CustomFrostedIceBlock(Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<FrostedIceBlock> codec() {
        return CODEC;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Mth.nextInt includes both bounds, so the delay is 60 to 120 ticks.
        level.scheduleTick(pos, this, Mth.nextInt(level.getRandom(), 60, 120));
    }
}
