/*
 * Stores the weapon's INCREASE_LIFETIME level on the entity under
 * mafishcrossbow_increase_lifetime, the key IncreaseLifetimeHelper reads to lengthen the lifetime.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class IncreaseLifetimeModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.INCREASE_LIFETIME, weapon);
        // Skipping zero keeps the key absent, which the helper treats the same as level 0.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_increase_lifetime", lvl);
        }
    }
}
