/*
 * Reads the antigravity enchantment level from the weapon. When the level is positive, it stores
 * the level as an integer in the fired entity's persistent data, under the key that
 * AntigravityHelper.update checks each tick.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.antigravity;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class AntigravityModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        // Only the weapon is inspected, and the ammo and shooter context are ignored. A level of
        // zero or below writes no key, so the entity keeps its normal flight.
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.ANTIGRAVITY,weapon);
        if (lvl > 0) {
            // Mark antigravity on this projectile entity; AntigravityHelper.update applies the motion logic

            entity.getPersistentData().putInt("mafishcrossbow_antigravity", lvl);
        }
    }

}
