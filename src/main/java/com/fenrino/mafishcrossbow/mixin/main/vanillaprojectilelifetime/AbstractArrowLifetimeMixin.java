/*
 * Replaces the arrow's in-ground despawn with a lifetime that VanillaProjectileLifetimeHelper
 * counts each tick. Once the helper reports the lifetime as spent, the arrow drops its pickup item
 * unless it has an Infinity source, and is then removed. Tridents share the cancelled despawn but
 * are counted by their own mixin.
 */
package com.fenrino.mafishcrossbow.mixin.main.vanillaprojectilelifetime;

import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.vanillaprojectilelifetime.VanillaProjectileLifetimeHelper;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 原版射击生命周期控制（箭）
 * 超时后：消失并掉落物品（无限附魔免疫）
 */
@Mixin(AbstractArrow.class)
public abstract class AbstractArrowLifetimeMixin implements AbstractArrowAccessor {

    // The game's own in-ground despawn (tridents hand on to it) leaves the lifetime to these mixins.
    @Inject(method = "tickDespawn", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$skipGroundDespawn(CallbackInfo ci) {
        // This is cancelled unconditionally for every AbstractArrow subclass, so the vanilla
        // despawn never runs.
        ci.cancel();
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        // Tridents reach this through super.tick(); ThrownTridentLifetimeMixin counts them.
        if (arrow instanceof ThrownTrident) {
            return;
        }
        // This runs at TAIL, after the vanilla tick has moved the arrow, so any drop appears at
        // the arrow's position for this tick.
        if (VanillaProjectileLifetimeHelper.tickAndCheckLifetime(arrow)) {
            // 超时：掉落物品（无限附魔免疫）并移除
            if (!VanillaProjectileLifetimeHelper.hasInfinitySource(arrow)) {
                ItemStack pickupItem = this.invokeGetPickupItem();
                if (!pickupItem.isEmpty()) {
                    // A copy is dropped so the item entity does not share its stack with the arrow
                    // being discarded.
                    arrow.level().addFreshEntity(new ItemEntity(arrow.level(), arrow.getX(), arrow.getY(), arrow.getZ(), pickupItem.copy()));
                }
            }
            // The arrow is discarded whether or not an item dropped, so Infinity arrows simply
            // vanish.
            arrow.discard();
        }
    }
}
