/*
 * Records the weapon's BOWLEFT enchantment level on the entity's persistent data under
 * "mafishcrossbow_bowleft", but only when the level is positive. An entity from an unenchanted
 * weapon gets no key, so a missing key means level zero. The ammo and context arguments are not
 * read.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowleft;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class BowLeftModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOWLEFT, weapon);
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_bowleft", lvl);
        }
    }
}
