/*
 * Stores the weapon's GRAVITY level on the entity's persistent data under mafishcrossbow_gravity,
 * where GravityHelper.update reads it.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.gravity;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class GravityModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.GRAVITY, weapon);
        // Level zero writes nothing, so GravityHelper's contains check skips the entity.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_gravity", lvl);
        }
    }
}
