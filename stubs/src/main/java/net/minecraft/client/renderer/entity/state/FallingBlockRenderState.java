// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.state.FallingBlockRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity.state;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A falling block's render state; it also reads as the block world its model is drawn in. */
public class FallingBlockRenderState extends EntityRenderState implements BlockAndTintGetter {
    public BlockPos startBlockPos = BlockPos.ZERO;
    public BlockPos blockPos = BlockPos.ZERO;
    public BlockState blockState = Blocks.SAND.defaultBlockState();
    @Nullable
    public Holder<Biome> biome;
    public BlockAndTintGetter level;

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return level == null ? null : level.getBlockEntity(pos);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (pos.equals(blockPos)) {
            return blockState;
        }
        return level == null ? Blocks.AIR.defaultBlockState() : level.getBlockState(pos);
    }
}
