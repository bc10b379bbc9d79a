/*
 * This override is merged into BundleItem, so bundle stacks report support only for the TRACKING
 * and BOUNCE enchantments from ModEnchantments.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.bundle;

import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(BundleItem.class)
public abstract class BundleItemMixin extends Item {
    public BundleItemMixin(Properties properties) {
        super(properties);
    }

    @Override
    public boolean supportsEnchantment(ItemStack itemStack, Holder<Enchantment> enchantment) {
        ResourceKey<Enchantment> resourceKey = enchantment.getKey();

        // A holder without a key cannot match either entry, so it falls through to false. A keyed
        // one such as Sharpness also gets false unless it is TRACKING or BOUNCE.
        if (resourceKey != null) {
            return resourceKey.equals(ModEnchantments.TRACKING) ||
                    resourceKey.equals(ModEnchantments.BOUNCE);
        }

        return false;
    }
}
