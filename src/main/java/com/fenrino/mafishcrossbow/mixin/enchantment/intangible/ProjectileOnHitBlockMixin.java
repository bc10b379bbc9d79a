package com.fenrino.mafishcrossbow.mixin.enchantment.intangible;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible.IntangibleHelper;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.phys.BlockHitResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Projectile.onHitBlock() to cancel block hit behavior for intangible throwables.
 * 
 * This is a backup method to ensure ThrowableProjectile does NOT stop when hitting a block,
 * even if the collision check somehow succeeds.
 * 
 * Note: We only control ThrowableProjectile behavior. Arrows (AbstractArrow) are controlled
 * by AbstractArrowIntangibleMixin, and TNT/FallingBlocks by their respective mixins.
 */
@Mixin(Projectile.class)
public abstract class ProjectileOnHitBlockMixin {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ProjectileOnHitBlockMixin.class);
    
    /**
     * Cancel block hit for intangible ThrowableProjectile only.
     * We don't touch arrows, TNT, or falling blocks - they have their own handling.
     */
    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$cancelBlockHitForThrowable(BlockHitResult result, CallbackInfo ci) {
        // Arrows, TNT and falling blocks pass through untouched. Only ThrowableProjectile
        // instances with the marker are cancelled.
        Projectile projectile = (Projectile)(Object)this;
        
        // Only control ThrowableProjectile
        if (projectile instanceof ThrowableProjectile) {
            if (IntangibleHelper.hasIntangible(projectile.getPersistentData())) {
                LOGGER.debug("Intangible: Cancelled block hit for throwable projectile {}", 
                    projectile.getId());
                // Cancelling at the head skips only the body of Projectile.onHitBlock. A subclass
                // override still runs its own code before or instead of calling super.
                ci.cancel();
            }
        }
    }
}
