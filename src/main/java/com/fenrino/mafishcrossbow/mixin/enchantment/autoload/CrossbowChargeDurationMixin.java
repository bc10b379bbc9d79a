/*
 * Overrides CrossbowItem.getChargeDuration so that any stack carrying AUTOLOAD reports 72000
 * ticks, which the crossbow practically never reaches through normal charging. Stacks without the
 * enchantment fall through to the vanilla computation.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.autoload;

import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public abstract class CrossbowChargeDurationMixin {

    /**
     * @param stack 要检查的物品堆栈
     * @param shooter 操作的实体
     * @param cir 回调信息接收器
     * 修改弩的拉弓时间
     */
    @Inject(
            method = "getChargeDuration",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void extendChargeTimeForAutoload(ItemStack stack, LivingEntity shooter, CallbackInfoReturnable<Integer> cir) {
        // Level 0 means the enchantment is absent; every level from 1 upward gets the same fixed
        // duration, so it does not scale.
        int level = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.AUTOLOAD, stack);
        if (level > 0) {
            // 设置拉弓时间为接近无限大
            cir.setReturnValue(72000); // 1小时
        }
    }
}
