/*
 * Lets bounce handling replace a projectile's block impact. Before Projectile.onHitBlock runs,
 * BounceHelper.bounceWithCopy receives the projectile, its persistent data and the hit, and a true
 * result skips the normal block-hit handling.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.bounce;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bounce.BounceHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Projectile.class)
abstract class ProjectileMixin extends Entity {
    public ProjectileMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$bounce(BlockHitResult hit, CallbackInfo ci) {
        // Cancelling returns from Projectile.onHitBlock before its body runs. On false, the normal
        // impact goes ahead unchanged.
        if (BounceHelper.bounceWithCopy((Projectile)(Object)this, this.getPersistentData(), hit)) {
            ci.cancel();
        }
    }
}
