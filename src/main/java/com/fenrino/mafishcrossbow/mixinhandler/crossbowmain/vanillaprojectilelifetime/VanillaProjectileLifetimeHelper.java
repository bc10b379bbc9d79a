package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.vanillaprojectilelifetime;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime.DecreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime.IncreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.projectile.Projectile;

public class VanillaProjectileLifetimeHelper {
    private static final String TAG_TOTAL_LIFETIME = "mafishcrossbow_total_lifetime";
    private static final int DEFAULT_MAX_LIFETIME = 1200;

    /**
     * Advances the projectile's lifetime counter by one tick and checks if it has expired
     *
     * @param projectile the projectile
     * @return true if the projectile has exceeded lifetime and should be discarded
     */
    public static boolean tickAndCheckLifetime(Projectile projectile) {
        // Only the server counts and decides expiry. The client always answers false and leaves
        // the counter untouched.
        if (projectile.level().isClientSide()) {
            return false;
        }

        CompoundTag data = projectile.getPersistentData();
        // A missing tag reads as 0, so the first tick stores 1. The count is kept in the entity's
        // persistent data rather than in a field.
        int totalLifetime = data.getIntOr(TAG_TOTAL_LIFETIME, 0);

        // Increase lifetime counter
        totalLifetime++;
        data.putInt(TAG_TOTAL_LIFETIME, totalLifetime);

        // Get max lifetime with modifiers
        int modifiedMaxLifetime = DEFAULT_MAX_LIFETIME;
        // The increase is applied first, so the decrease step receives the already-increased
        // value.
        modifiedMaxLifetime = IncreaseLifetimeHelper.modifyMaxLifetime(projectile, modifiedMaxLifetime, data);
        modifiedMaxLifetime = DecreaseLifetimeHelper.modifyMaxLifetime(projectile, modifiedMaxLifetime, data);

        // Strict greater-than: with the default of 1200, ticks 1 to 1200 pass and the 1201st call
        // returns true.
        return totalLifetime > modifiedMaxLifetime;
    }

    /**
     * Checks if the projectile has an infinity source
     */
    public static boolean hasInfinitySource(Projectile projectile) {
        return InfinityHelper.hasInfinitySource(projectile);
    }

    /**
     * Reset lifetime counter
     */
    public static void resetLifetime(Projectile projectile) {
        CompoundTag data = projectile.getPersistentData();
        // With the tag removed, the next tick counts from 1 again.
        data.remove(TAG_TOTAL_LIFETIME);
    }
}
