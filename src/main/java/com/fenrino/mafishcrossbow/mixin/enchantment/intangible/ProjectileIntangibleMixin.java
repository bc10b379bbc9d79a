package com.fenrino.mafishcrossbow.mixin.enchantment.intangible;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible.IntangibleHelper;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Projectile to handle intangible enchantment.
 * When a projectile has the intangible enchantment, it can pass through blocks.
 * This Mixin applies to all Projectile subclasses except AbstractArrow and ThrowableProjectile.
 * 
 * Implementation:
 * - Sets noPhysics = true to disable collision detection
 * - This allows projectiles to pass through blocks
 */
@Mixin(value = Projectile.class, priority = 900)
public abstract class ProjectileIntangibleMixin {
    
    /**
     * This flag is per instance and limits the info log to once per projectile.
     */
    @Unique
    private boolean mafishcrossbow$intangibleLogged = false;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ProjectileIntangibleMixin.class);
    
    /**
     * Inject into tick() to set noPhysics=true for intangible projectiles.
     * This allows the projectile to pass through blocks.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$intangibleProjectileTick(CallbackInfo ci) {
        Projectile projectile = (Projectile)(Object)this;
        
        // Skip AbstractArrow(已经单独处理)
        if (projectile instanceof AbstractArrow) {
            // Arrows get noPhysics from AbstractArrowIntangibleMixin, which also injects at the
            // head of tick. Skipping here keeps one handler per type.
            return;
        }
        
        // Skip ThrowableProjectile(由 ThrowableProjectileIntangibleMixin 处理)
        if (projectile instanceof ThrowableProjectile) {
            // Throwables are covered by ThrowableProjectileIntangibleMixin, which also redirects
            // their hit detection.
            return;
        }
        
        // Check if this projectile has intangible enchantment
        if (IntangibleHelper.hasIntangible(projectile.getPersistentData())) {
            // Enable noPhysics to disable collision detection
            // This allows the projectile to pass through blocks
            if (!projectile.noPhysics) {
                // noPhysics is written directly and never reset when the marker is removed.
                projectile.noPhysics = true;
                if (!mafishcrossbow$intangibleLogged) {
                    LOGGER.info("Intangible: Enabled noPhysics for projectile {} (type: {})",
                        projectile.getId(), projectile.getType().toString());
                    mafishcrossbow$intangibleLogged = true;
                }
            }
        }
    }
}
