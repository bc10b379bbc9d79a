/*
 * Stores the weapon's Redirect level and, when a shooter is known, that shooter's entity id in the
 * fired entity's persistent data; RedirectHelper needs both keys and does nothing when the id is
 * absent.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.redirect;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class RedirectModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        int lvl = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.REDIRECT, weapon);
        // A weapon without Redirect writes nothing, so the entity is never steered.
        if (lvl > 0) {
            entity.getPersistentData().putInt("mafishcrossbow_redirect", lvl);
            if (context.getShooter() != null) {
                entity.getPersistentData().putInt("mafishcrossbow_shooterid", context.getShooter().getId());
            }
        }
    }
}
