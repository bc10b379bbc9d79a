/*
 * Turns a stored mafishcrossbow_increasedamage level into a damage scale of 1 + 0.3 per level.
 * modifyDamage applies that scale, and getDamageMultiplier returns it on its own.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increasedamage;

import net.minecraft.nbt.CompoundTag;

public class IncreaseDamageHelper {
    public static float modifyDamage(float originalDamage, CompoundTag tag) {
        if (tag.contains("mafishcrossbow_increasedamage")) {
            int level = tag.getIntOr("mafishcrossbow_increasedamage", 0);
            // Example: level 2 gives 1.6, so 10 damage becomes 16. A missing key leaves damage
            // unchanged.
            return originalDamage * (1.0f + 0.3f * level);
        }
        return originalDamage;
    }
    
    public static float getDamageMultiplier(CompoundTag tag) {
        if (tag.contains("mafishcrossbow_increasedamage")) {
            int level = tag.getIntOr("mafishcrossbow_increasedamage", 0);
            return 1.0f + 0.3f * level;
        }
        return 1.0f;
    }
}
