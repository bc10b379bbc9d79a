/*
 * Stores the weapon's DECREASE_DAMAGE level as "mafishcrossbow_decreasedamage" on the entity's
 * persistent data. DecreaseDamageHelper reads that key and scales damage by 1 - 0.3 × level, so
 * level 2 keeps about 40%. Level zero writes no key, so damage is left unchanged.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreasedamage;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DecreaseDamageModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.DECREASE_DAMAGE, weapon);
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_decreasedamage", lvl);
        }
    }
}
