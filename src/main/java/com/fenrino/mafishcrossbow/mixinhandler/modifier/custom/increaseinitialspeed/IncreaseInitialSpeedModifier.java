/*
 * Writes the weapon's INCREASE_INITIAL_SPEED level to mafishcrossbow_increase_initial_speed on the
 * entity, for IncreaseInitialSpeedHelper to apply on the entity's first tick.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaseinitialspeed;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class IncreaseInitialSpeedModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.INCREASE_INITIAL_SPEED, weapon);
        // Unenchanted weapons write nothing, and the helper reads a missing key as level 0 and
        // leaves the velocity alone.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_increase_initial_speed", lvl);
        }
    }
}
