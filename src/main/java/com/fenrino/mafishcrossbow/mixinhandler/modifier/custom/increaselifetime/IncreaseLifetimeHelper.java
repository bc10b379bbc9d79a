/*
 * Extends a server-side maximum lifetime by 30% per stored mafishcrossbow_increase_lifetime level.
 * A null tag, or a call on the client side, returns the base unchanged.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class IncreaseLifetimeHelper {
    public static int modifyMaxLifetime(Entity entity, int baseLifetime, CompoundTag tag) {
        if (tag == null || entity.level().isClientSide()) {
            return baseLifetime;
        }
        
        int level = tag.getIntOr("mafishcrossbow_increase_lifetime", 0);
        if (level > 0) {
            // The cast truncates: a base of 7 at level 1 gives 9.1, which is returned as 9.
            return (int)(baseLifetime * (1 + 0.3f * level));
        }
        return baseLifetime;
    }
}
