package com.fenrino.mafishcrossbow.mixin.main.vanillaprojectilelifetime;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * 访问器接口：暴露 AbstractArrow 的 protected getPickupItem() 方法
 * AbstractArrow 和 ThrownTrident 共用
 */
@Mixin(AbstractArrow.class)
public interface AbstractArrowAccessor {
    /**
     * ThrownTrident is a subclass of AbstractArrow, so the trident mixin can call this on itself
     * as well.
     */
    @Invoker("getPickupItem")
    ItemStack invokeGetPickupItem();
}
