// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.LevelAccessor (written for this mod's build; not Mojang's code).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Read/write access to a level's blocks. */
public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean isMoving);

    boolean destroyBlock(BlockPos pos, boolean dropBlock);

    RandomSource getRandom();

    @Nullable
    MinecraftServer getServer();
}
