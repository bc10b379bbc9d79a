/*
 * Stores the weapon's no-resistance enchantment level in the entity's enchantment-data attachment
 * under "noresistance", the entry NoResistanceHelper.hasNoResistance reads.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.noresistance;

import com.fenrino.mafishcrossbow.ModAttachments;
import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class NoResistanceModifier implements EntityModifier {

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.NORESISTANCE, weapon);
        // Unenchanted weapons write nothing, so the helper's default of 0 reports no effect for
        // them.
        if (lvl > 0) {
            entity.getData(ModAttachments.ENCHANTMENT_DATA).put("noresistance", lvl);
        }
    }
}
