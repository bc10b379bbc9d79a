/*
 * Stores the weapon's bounce enchantment level as the remaining-bounce count in the fired entity's
 * persistent data.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bounce;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class BounceModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext ctx) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOUNCE, weapon);
        // At level 0 nothing is written, so BounceHelper finds no bounceLeft key and doesn't
        // bounce.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_bounceLeft", lvl);
        }
    }
}
