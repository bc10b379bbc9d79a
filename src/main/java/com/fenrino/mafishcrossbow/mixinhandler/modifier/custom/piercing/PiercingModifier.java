/*
 * Tags a newly fired entity with the weapon's Piercing level and an empty pierced-id array, the
 * two keys PiercingHelper reads; a weapon without Piercing leaves the entity untouched, so the
 * helper treats it as non-piercing.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.piercing;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PiercingModifier implements EntityModifier {
    private static final Logger LOGGER = LoggerFactory.getLogger("MafishCrossbow/Piercing");

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int piercingLevel = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.PIERCING, weapon);
        if (piercingLevel > 0) {
            // 添加穿透等级和已穿透实体列表
            entity.getPersistentData().putInt("mafishcrossbow_piercing_level", piercingLevel);
            // A fresh empty array wipes any earlier pierced ids, so the hit count starts at zero.
            entity.getPersistentData().putIntArray("mafishcrossbow_pierced_entities", new int[0]);
        }
    }
}
