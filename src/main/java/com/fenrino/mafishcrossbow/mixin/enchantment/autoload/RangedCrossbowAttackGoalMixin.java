/*
 * After each tick of the vanilla crossbow attack goal, restarts the use action for a mob whose
 * crossbow carries AUTOLOAD, so it keeps the crossbow in use while it has a living target. The use
 * action is what CrossbowItem's onUseTick hooks into, so a monster holding it keeps loading and
 * firing like a player who holds the button down.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.autoload;

import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 让怪物持续使用带有 AUTOLOAD 附魔的弩
 */
@Mixin(RangedCrossbowAttackGoal.class)
public abstract class RangedCrossbowAttackGoalMixin<T extends Monster & CrossbowAttackMob> {

    /**
     * Shadow of the goal's own mob field, giving the injected code the same shooter the goal
     * controls.
     */
    @Shadow @Final private T mob;

    /**
     * 在 tick 方法后检查并开始使用连弩
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void keepUsingAutoloadCrossbow(CallbackInfo ci) {
        if (this.mob.getTarget() != null && this.mob.getTarget().isAlive()) {
            // The chosen hand is checked below for actually holding a crossbow before anything
            // starts.
            ItemStack itemstack = this.mob.getItemInHand(ProjectileUtil.getWeaponHoldingHand(mob, item -> item instanceof CrossbowItem));

            // 如果是弩且有 AUTOLOAD 附魔、未在使用且未装填，开始充能
            if (itemstack.getItem() instanceof CrossbowItem &&
                    ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.AUTOLOAD, itemstack) > 0 &&
                    !this.mob.isUsingItem() &&
                    !CrossbowItem.isCharged(itemstack)) {

                // The hand is looked up again with the same predicate, so the use action starts on
                // the hand whose item passed the checks above.
                this.mob.startUsingItem(ProjectileUtil.getWeaponHoldingHand(mob, item -> item instanceof CrossbowItem));
            }
        }
    }
}
