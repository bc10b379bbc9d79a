/*
 * Reads the Intangible level from the weapon only, ignoring the ammo, and writes it into the
 * spawned entity's persistent data, where IntangibleHelper later reads it to disable physics.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 虚无强化 (Intangible Enchant)
 *
 * 修改器机制：在投掷时将等级直接写入 persistentData。
 * 物理行为由 IntangibleHelper（设置 noPhysics）处理。
 */
public class IntangibleModifier implements EntityModifier {
    private static final Logger LOGGER = LoggerFactory.getLogger(IntangibleModifier.class);

    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.INTANGIBLE, weapon);

        // Level 0 writes nothing, so a missing key means the enchantment is absent.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_intangible", lvl);
            // Logs at info level once for every entity the modifier affects.
            LOGGER.info("Intangible modifier applied to entity {} with level {}", entity.getType().toString(), lvl);
        }
    }
}
