/*
 * Copies the weapon's DECELERATE level onto the entity's persistent data as
 * "mafishcrossbow_decelerate". DecelerateHelper.update reads that key to damp velocity by 3% per
 * level on each call. Level zero writes nothing, which leaves the helper inactive.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decelerate;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DecelerateModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.DECELERATE, weapon);
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_decelerate", lvl);
        }
    }
}
