/*
 * Copies the weapon's bad-luck-of-sea enchantment level onto the fired entity's persistent data as
 * an integer, and does nothing when the level is zero or less.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.badluckofsea;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class BadLuckOfSeaModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {

        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BAD_LUCK_OF_SEA, weapon);
        if (lvl > 0) {
            // The level itself is stored rather than a flag, so a reader of this key can scale by
            // it. The ammo and shooter context play no part.
            entity.getPersistentData().putInt("mafishcrossbow_bad_luck_of_sea", lvl);
        }
    }

}
