/*
 * Records the firing weapon's vanilla Frost Walker level on a spawned entity, storing it in the
 * entity's persistent data under mafishcrossbow_frostwalker for later reads.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.frostwalker;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class FrostWalkerModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        // The key is rebuilt on every call, and the lookup goes through the entity's level
        // registries because enchantments are data-driven registry entries there.
        ResourceKey<Enchantment> frostWalkerKey = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("frost_walker"));
        
        Optional<Registry<Enchantment>> registry = entity.level().registryAccess().lookup(Registries.ENCHANTMENT);
        if (registry.isPresent()) {
            registry.get().get(frostWalkerKey).ifPresent(enchHolder -> {
                int lvl = EnchantmentHelper.getItemEnchantmentLevel(enchHolder, weapon);
                // A missing registry, a missing entry or an unenchanted weapon all leave the tag
                // unset instead of writing zero.
                if (lvl > 0) {
                    entity.getPersistentData().putInt("mafishcrossbow_frostwalker", lvl);
                }
            });
        }
    }
}
