/*
 * Gives thrown tridents without Loyalty the same counted lifetime as arrows. After each vanilla
 * tick the helper's counter is checked. Once the lifetime is spent, the trident drops its pickup
 * item unless it has an Infinity source, and is then removed.
 */
package com.fenrino.mafishcrossbow.mixin.main.vanillaprojectilelifetime;

import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.vanillaprojectilelifetime.VanillaProjectileLifetimeHelper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 原版射击生命周期控制（三叉戟）
 * 超时后：消失并掉落物品（无限附魔免疫）
 * 带忠诚附魔时：不计时，不会因超时消失
 */
@Mixin(ThrownTrident.class)
public abstract class ThrownTridentLifetimeMixin implements AbstractArrowAccessor {

    /**
     * Shadows the trident's synced loyalty byte so the lifetime check can read it from entity
     * data.
     */
    @Shadow @Final private static EntityDataAccessor<Byte> ID_LOYALTY;

    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        ThrownTrident trident = (ThrownTrident) (Object) this;

        // 有忠诚附魔时跳过生命周期处理
        int loyaltyLevel = trident.getEntityData().get(ID_LOYALTY);
        // Loyal tridents return before the helper is called, so their counter never advances and
        // they never time out here.
        if (loyaltyLevel > 0) {
            return;
        }

        if (VanillaProjectileLifetimeHelper.tickAndCheckLifetime(trident)) {
            // 超时：掉落物品（无限附魔免疫）并移除
            if (!VanillaProjectileLifetimeHelper.hasInfinitySource(trident)) {
                // Reached through the shared accessor interface, which applies because
                // ThrownTrident is an AbstractArrow.
                ItemStack pickupItem = this.invokeGetPickupItem();
                if (!pickupItem.isEmpty()) {
                    trident.level().addFreshEntity(new ItemEntity(trident.level(), trident.getX(), trident.getY(), trident.getZ(), pickupItem.copy()));
                }
            }
            // Removal happens even for Infinity tridents, which vanish without a drop.
            trident.discard();
        }
    }
}
