/*
 * Sets up the silk-touch counters that SilkTouchHelper reads when a weapon with Silk Touch fires:
 * the level, the piercing level, a pierce budget one above it, a mine cap and a zeroed count.
 * Without Silk Touch nothing is written, and block hits are not mined.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.silktouch;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

public class SilkTouchModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int silkTouchLvl = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.SILK_TOUCH, weapon);
        if (silkTouchLvl > 0) {
            // 精准采集等级
            entity.getPersistentData().putInt("mafishcrossbow_silktouch", silkTouchLvl);

            // 穿透等级
            int piercingLvl = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.PIERCING, weapon);
            entity.getPersistentData().putInt("mafishcrossbow_silktouch_piercing", piercingLvl);
            entity.getPersistentData().putInt("mafishcrossbow_silktouch_pierce_left", piercingLvl + 1); // +1 for initial hit

            // 最大挖掘次数 = (弹射等级+1) × (穿透等级+1)
            int bounceLvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOUNCE, weapon);
            // Bounce 2 and piercing 1 give (2+1)×(1+1) = 6 blocks in all, while the pierce budget
            // starts at 2 and separately limits how many mined blocks are flown through.
            int maxMineCount = (bounceLvl + 1) * (piercingLvl + 1); // +1 for initial shot

            entity.getPersistentData().putInt("mafishcrossbow_silktouch_max", maxMineCount);
            entity.getPersistentData().putInt("mafishcrossbow_silktouch_count", 0);
        }
    }
}
