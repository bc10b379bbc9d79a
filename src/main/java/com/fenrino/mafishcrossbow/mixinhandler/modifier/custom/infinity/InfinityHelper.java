/*
 * Marks a projectile as coming from an Infinity source through a boolean in its persistent data.
 * For arrows it also limits pickup to creative players, so survival players cannot collect them.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity;

import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

public class InfinityHelper {
    private static final String INFINITY_TAG = "mafishcrossbow_source_has_infinity";

    /**
     * A null projectile or weapon does nothing. Otherwise it sets the same flag and pickup rule as
     * markAsInfinitySource, but only when the weapon carries Infinity.
     */
    public static void applyInfinityToProjectile(Projectile projectile, ItemStack weapon) {
        if (projectile == null || weapon == null) {
            return;
        }

        if (ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, weapon) > 0) {
            CompoundTag nbt = projectile.getPersistentData();
            nbt.putBoolean(INFINITY_TAG, true);
            
            if (projectile instanceof AbstractArrow arrow) {
                arrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
        }
    }

    public static boolean hasInfinitySource(Projectile projectile) {
        // An absent flag reads as false.
        return projectile.getPersistentData().getBooleanOr(INFINITY_TAG, false);
    }

    public static void markAsInfinitySource(Projectile projectile) {
        CompoundTag nbt = projectile.getPersistentData();
        nbt.putBoolean(INFINITY_TAG, true);
        
        if (projectile instanceof AbstractArrow arrow) {
            arrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
        }
    }
}
