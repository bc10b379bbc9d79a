/*
 * Makes bundles usable in the enchanting table by giving the stack in input slot 0 an
 * enchantability component of 15 whenever the menu's slots change.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.bundle;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {

    @Inject(method = "slotsChanged", at = @At("HEAD"))
    private void makeBundleEnchantable(CallbackInfo ci) {
        EnchantmentMenu menu = (EnchantmentMenu) (Object) this;
        ItemStack itemStack = menu.slots.get(0).getItem();

        // 只处理束物品
        if (itemStack.getItem() instanceof BundleItem) {
            // 如果没有附魔能力，添加它
            if (!itemStack.has(DataComponents.ENCHANTABLE)) {
                // The component is added at HEAD, so the rest of slotsChanged already sees it in
                // the same call. The stack is changed in place and keeps the component after it
                // leaves the table.
                itemStack.set(
                        DataComponents.ENCHANTABLE,
                        new Enchantable(15)
                );
            }
        }
    }
}
