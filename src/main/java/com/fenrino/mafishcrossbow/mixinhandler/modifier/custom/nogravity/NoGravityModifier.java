/*
 * Turns off gravity for an entity fired from a weapon with the no-gravity enchantment and records
 * the level under the key NoGravityHelper.update checks.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.nogravity;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class NoGravityModifier implements EntityModifier {

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.NOGRAVITY, weapon);
        // The flag is set at once and the level kept in persistent data, so a later update that
        // finds the flag cleared can set it again; any level above zero acts the same.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_nogravity", lvl);
            entity.setNoGravity(true);
        }
    }
}
