/*
 * Stores the weapon's DECREASE_INITIAL_SPEED level as "mafishcrossbow_decrease_initial_speed".
 * DecreaseInitialSpeedHelper reads it once, when tickCount is 1, scales velocity by max(0.1, 1 -
 * 0.3 × level) and sends the result to tracking players. Level zero writes nothing.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaseinitialspeed;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DecreaseInitialSpeedModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.DECREASE_INITIAL_SPEED, weapon);
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_decrease_initial_speed", lvl);
        }
    }
}
