/*
 * Copies a weapon's misfire enchantment level into an entity's persistent data under
 * "mafishcrossbow_misfire" when the EntityModifier is applied.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.misfire;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class MisfireModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.MISFIRE, weapon);
        // The level comes from the weapon, not the ammo, and nothing is written for an unenchanted
        // weapon, so a missing key means level 0.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_misfire", lvl);
        }
    }
}
