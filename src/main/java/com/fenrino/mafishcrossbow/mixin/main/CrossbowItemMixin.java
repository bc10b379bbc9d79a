/*
 * Makes the crossbow accept any item as ammunition and takes over projectile creation. The
 * held-ammo predicate is swapped for one that accepts every stack. createProjectile is replaced at
 * its head: the shooter is wrapped in a LivingShooterContext, and CrossbowProjectileStrategyHelper
 * builds the projectile from the weapon and ammo stacks.
 */
package com.fenrino.mafishcrossbow.mixin.main;

import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileStrategyHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.LivingShooterContext;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {

    //修改所能发射的弹射物
    @Inject(method = "getSupportedHeldProjectiles", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$acceptAnyAmmo(CallbackInfoReturnable<Predicate<ItemStack>> cir) {
        cir.setReturnValue(itemStack -> true);
    }

    @Inject(at = @At("HEAD"), method = "createProjectile", cancellable = true)
    private void mafishcrossbow$createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean isCrit, CallbackInfoReturnable<Projectile> cir) {
        // 使用统一适配器创建上下文
        ShooterContext context = new LivingShooterContext(shooter);

        // 调用统一的发射逻辑
        Projectile result = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(
                level, context, weapon, ammo);

        // setReturnValue also cancels the call, so the vanilla body never runs. Whatever the
        // helper returns, including null, becomes the projectile.
        cir.setReturnValue(result);
    }
}
