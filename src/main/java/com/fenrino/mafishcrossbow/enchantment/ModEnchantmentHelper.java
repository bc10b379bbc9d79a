/*
 * Static helpers for reading and writing enchantments on item stacks by ResourceKey rather than by
 * Holder. Reads go straight to the stack's enchantment component. Writes and key lookups first
 * resolve the key through the enchantment registry taken from a HolderLookup.Provider, so those
 * two need registry access.
 */
package com.fenrino.mafishcrossbow.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.common.extensions.IHolderExtension;

public class ModEnchantmentHelper {

    // 获取指定附魔的等级
    public static int getEnchantmentLevel(ResourceKey<Enchantment> enchantment, ItemStack stack) {
        // A stack with no enchantment component is read as empty, so the loop runs zero times and
        // the method returns 0.
        ItemEnchantments itemenchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);

        for (Object2IntMap.Entry<Holder<Enchantment>> entry : itemenchantments.entrySet()) {
            // Holders are compared by key, not by identity; a holder without a key yields null and
            // is skipped.
            ResourceKey<Enchantment> enchantmentKey = entry.getKey().getKey();
            if (enchantmentKey != null) {
                if (enchantmentKey.equals(enchantment)) {
                    return entry.getIntValue();
                }
            }
        }
        // Also the result when the enchantment is absent from the stack.
        return 0;
    }

    // 在物品上应用指定的附魔
    public static void enchant(ResourceKey<Enchantment> enchantmentKey, ItemStack stack, int level, HolderLookup.Provider lookup) {
        // Throws if the provider has no enchantment registry.
        HolderLookup<Enchantment> enchantmentLookup = lookup.lookupOrThrow(Registries.ENCHANTMENT);
        Optional<Holder.Reference<Enchantment>> optHolder = enchantmentLookup.get(enchantmentKey);
        // An unregistered key leaves the stack unchanged and raises no error.
        optHolder.ifPresent(holder -> stack.enchant(holder, level));
    }

    // 获取附魔的 ResourceLocation
    public static ResourceLocation getEnchantmentResourceLocation(ResourceKey<Enchantment> enchantmentKey) {
        return enchantmentKey.location();
    }

    // 从 ResourceLocation 获取 ResourceKey
    public static Optional<ResourceKey<Enchantment>> getEnchantmentKeyFromResourceLocation(ResourceLocation id, HolderLookup.Provider lookup) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, id);
        HolderLookup<Enchantment> enchantmentLookup = lookup.lookupOrThrow(Registries.ENCHANTMENT);
        Optional<Holder.Reference<Enchantment>> holder = enchantmentLookup.get(key);
        // Empty when the id is not registered; otherwise the registered holder's key, which equals
        // the key built above.
        return holder.map(IHolderExtension::getKey);
    }
}
