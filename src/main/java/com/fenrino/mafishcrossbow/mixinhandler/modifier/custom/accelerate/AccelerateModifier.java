/*
 * Copies the weapon's ACCELERATE enchantment level into the entity's persistent data under
 * mafishcrossbow_accelerate, where AccelerateHelper.update reads it.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.accelerate;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class AccelerateModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.ACCELERATE, weapon);
        // At level 0 nothing is written, so the helper's contains check skips the entity.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_accelerate", lvl);
        }
    }
}
