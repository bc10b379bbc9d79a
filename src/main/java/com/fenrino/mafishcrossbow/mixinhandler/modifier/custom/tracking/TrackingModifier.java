/*
 * Copies the weapon's tracking enchantment level into the fired entity's persistent data, where
 * TrackingHelper.update looks for it.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.tracking;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class TrackingModifier implements EntityModifier {

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.TRACKING, weapon);
        // A level of zero writes nothing, so entities fired from unenchanted weapons never carry
        // the key and TrackingHelper leaves them alone.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_tracking", lvl);
        }
    }
}
