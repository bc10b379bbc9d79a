package com.fenrino.mafishcrossbow.api;

import com.fenrino.mafishcrossbow.entity.custom.CustomFallingBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Interface for implementing custom falling block behavior.
 * <p>
 * This interface allows blocks to define custom behavior when they fall, land, and break
 * after falling. It extends {@link ICustomFallableExtension} to inherit the per-tick behavior.
 * <p>
 * Implementations can define:
 * <ul>
 * <li>Actions to take during each falling tick (inherited from {@link ICustomFallableExtension})</li>
 * <li>Actions when the block lands on a surface</li>
 * <li>Actions when the block breaks after falling</li>
 * <li>Custom fall damage sources</li>
 * </ul>
 *
 * @see ICustomFallableExtension
 */
public interface CustomFallable extends ICustomFallableExtension {
    /**
     * Called when this block lands on a surface.
     * <p>
     * The default implementation does nothing.
     *
     * @param level              the world containing this falling block
     * @param pos                the position where this block lands
     * @param state              the block state of this falling block
     * @param replaceableState   the block state in the target position being replaced
     * @param customFallingBlock the falling block entity
     */
    default void onLand(Level level, BlockPos pos, BlockState state, BlockState replaceableState, CustomFallingBlockEntity customFallingBlock) {
    }

    /**
     * Called when this block breaks after falling.
     * <p>
     * The default implementation does nothing.
     *
     * @param level              the world containing this falling block
     * @param pos                the position where this block was located
     * @param customFallingBlock the falling block entity
     */
    default void onBrokenAfterFall(Level level, BlockPos pos, CustomFallingBlockEntity customFallingBlock) {
    }

    /**
     * Gets the damage source used when this falling block damages entities.
     * <p>
     * The default implementation returns a "falling block" damage source, which is
     * consistent with vanilla Minecraft. Override this method to provide a custom damage source.
     *
     * @param entity the entity that is falling
     * @return the damage source
     */
    default DamageSource getFallDamageSource(Entity entity) {
        // Uses the vanilla falling-block damage type with the given entity as the source. So
        // anything hit is damaged by the entity, not by whoever made it fall. Overriders that want
        // a different type or attribution must replace the whole source.
        return entity.damageSources().fallingBlock(entity);
    }
}
