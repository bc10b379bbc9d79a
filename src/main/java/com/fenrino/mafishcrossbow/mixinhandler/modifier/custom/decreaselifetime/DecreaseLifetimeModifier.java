/*
 * Writes the weapon's DECREASE_LIFETIME level to "mafishcrossbow_decrease_lifetime" on the
 * entity's persistent data. DecreaseLifetimeHelper reads it to cut the maximum lifetime by 30% per
 * level, never below 1 tick. Level zero writes nothing, so the base lifetime stays.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DecreaseLifetimeModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.DECREASE_LIFETIME, weapon);
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_decrease_lifetime", lvl);
        }
    }
}
