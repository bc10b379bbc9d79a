/*
 * Flags a fired entity for a bore burst when its weapon carries the bore-burst enchantment. It
 * does this by writing the boolean that BoreBurstHelper.update looks for.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.boreburst;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class BoreBurstModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {

        // A null weapon or entity returns before the enchantment lookup.
        if(weapon==null||entity==null){
            return;
        }
        int level = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BORE_BURST, weapon);

        // Only presence is recorded, not the level, so every positive level triggers the same
        // burst.
        if (level > 0) {
            entity.getPersistentData().putBoolean("mafishcrossbow_bore_burst", true);
        }


    }
}
