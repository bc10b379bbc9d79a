package com.fenrino.mafishcrossbow.api;

import com.fenrino.mafishcrossbow.entity.custom.CustomFallingBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Holds only the per-tick hook. CustomFallable extends it with the landing, breaking and damage
 * hooks.
 */
public interface ICustomFallableExtension {
    /**
     * Called every tick while the block is falling.
     * <p>
     * The default implementation does nothing.
     *
     * @param level           the world containing this falling block
     * @param currentPosition the current position of the falling block
     * @param entity          the falling block entity
     */
    default void fallingTick(Level level, BlockPos currentPosition, CustomFallingBlockEntity entity) {
    }
}
