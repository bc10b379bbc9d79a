package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreasedamage;

import net.minecraft.nbt.CompoundTag;

/**
 * Reads the Decrease Damage level from an entity's tag and turns it into a damage factor.
 */
public class DecreaseDamageHelper {
    /**
     * Apply the damage reduction based on decrease damage enchantment level
     * @param damage Original damage value
     * @param tag Entity persistent data tag
     * @return Modified damage value
     */
    public static float modifyDamage(float damage, CompoundTag tag) {
        // A present key whose value is not an int reads as level 0, so the factor is 1.
        if (tag.contains("mafishcrossbow_decreasedamage")) {
            int level = tag.getIntOr("mafishcrossbow_decreasedamage", 0);
            // Each level reduces damage by 30%
            // Level 1: 70% damage, Level 2: 40% damage, Level 3: 10% damage
            float multiplier = 1.0F - (0.3F * level);
            // In float, 1 - 0.3 × 3 is only close to 0.1, not exactly 0.1.
            return damage * multiplier;
        }
        return damage;
    }

    /**
     * Get the damage multiplier without calculating damage value
     * @param tag Entity persistent data tag
     * @return Damage multiplier
     */
    public static float getDamageMultiplier(CompoundTag tag) {
        if (tag.contains("mafishcrossbow_decreasedamage")) {
            int level = tag.getIntOr("mafishcrossbow_decreasedamage",  0);
            return 1.0F - (0.3F * level);
        }
        return 1.0F;
    }
}
