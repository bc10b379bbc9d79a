/*
 * Stores the higher Leaky level of the weapon and the ammo in the spawned entity's persistent
 * data, where LeakyHelper reads it to time item releases.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.leaky;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class LeakyModifier implements EntityModifier {

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvlWeapon = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.LEAKY, weapon);
        int lvlAmmo = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.LEAKY, ammo);
        // Either source is enough: weapon level 2 with ammo level 0 stores 2.
        int lvl = Math.max(lvlWeapon, lvlAmmo);

        // Nothing is written at level 0, so the helper finds no key and does nothing.
        if (lvl > 0) {
            // 将等级存入 persistentData
            entity.getPersistentData().putInt("mafishcrossbow_leaky", lvl);
        }
    }
}
