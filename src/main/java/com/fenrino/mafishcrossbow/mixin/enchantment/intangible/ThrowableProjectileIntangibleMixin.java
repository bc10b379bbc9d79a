package com.fenrino.mafishcrossbow.mixin.enchantment.intangible;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible.IntangibleHelper;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for ThrowableProjectile to handle intangible enchantment for throwable items.
 * When a throwable item has the intangible enchantment, it can pass through blocks and entities.
 * 
 * Implementation:
 * 1. Sets noPhysics = true to disable collision detection during movement
 * 2. Redirects collision detection methods to prevent block/entity hit results
 * 3. This allows the projectile to pass through everything
 */
@Mixin(ThrowableProjectile.class)
public abstract class ThrowableProjectileIntangibleMixin {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ThrowableProjectileIntangibleMixin.class);
    
    /**
     * This flag is per instance and limits the info log to once per projectile.
     */
    @Unique
    private boolean mafishcrossbow$intangibleLogged = false;
    
    /**
     * Inject into tick() to set noPhysics=true for intangible projectiles.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$intangibleThrowableTick(CallbackInfo ci) {
        ThrowableProjectile projectile = (ThrowableProjectile)(Object)this;
        
        // Check if this projectile has intangible enchantment
        if (IntangibleHelper.hasIntangible(projectile.getPersistentData())) {
            // Enable noPhysics to disable collision detection
            if (!projectile.noPhysics) {
                // This runs at the head of the same tick the redirect below intercepts, so both
                // take effect from the first intangible tick. It is never reset here.
                projectile.noPhysics = true;
                if (!mafishcrossbow$intangibleLogged) {
                    LOGGER.info("Intangible: Enabled noPhysics for throwable projectile {}",
                        projectile.getId());
                    mafishcrossbow$intangibleLogged = true;
                }
            }
        }
    }
    
    /**
     * Redirect getHitResultOnMoveVector to prevent collision detection.
     * This is called in ThrowableProjectile.tick() to detect collisions.
     */
    @Redirect(method = "tick",
              at = @At(value = "INVOKE",
                      target = "Lnet/minecraft/world/entity/projectile/ProjectileUtil;getHitResultOnMoveVector(Lnet/minecraft/world/entity/Entity;Ljava/util/function/Predicate;)Lnet/minecraft/world/phys/HitResult;"))
    private HitResult mafishcrossbow$skipCollisionDetection(Entity entity, Predicate<Entity> predicate) {
        // This replaces every getHitResultOnMoveVector call inside ThrowableProjectile.tick.
        // Projectiles without the marker fall through to the original call at the end.
        ThrowableProjectile projectile = (ThrowableProjectile)(Object)this;
        
        // If this projectile has intangible enchantment, skip collision detection
        if (IntangibleHelper.hasIntangible(projectile.getPersistentData())) {
            // Return a MISS result instead of detecting collisions
            // This makes the projectile pass through blocks and entities
            Vec3 pos = projectile.position();

            // This debug line fires on every tick while the projectile is intangible.
            LOGGER.debug("Intangible: Skipping collision detection for throwable projectile {}",
                projectile.getId());
            // A MISS result holds no block or entity, so tick finds nothing to hit. It uses the
            // current position and horizontal facing rather than the end of the move.
            return BlockHitResult.miss(
                pos,
                projectile.getDirection(),
                projectile.blockPosition()
            );
        }
        
        // Otherwise, call the original method normally
        return ProjectileUtil.getHitResultOnMoveVector(entity, predicate);
    }
}
