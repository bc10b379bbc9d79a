/*
 * Copies the weapon's INCREASE_DAMAGE level onto the fired entity under
 * mafishcrossbow_increasedamage, the key IncreaseDamageHelper scales damage by.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increasedamage;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class IncreaseDamageModifier implements EntityModifier {
    @Override
        public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
            int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.INCREASE_DAMAGE, weapon);
            // Only positive levels are written, so an entity from an unenchanted weapon keeps the
            // 1.0 multiplier.
            if (lvl > 0) {
                entity.getPersistentData().putInt("mafishcrossbow_increasedamage", lvl);
            }
        }
}
