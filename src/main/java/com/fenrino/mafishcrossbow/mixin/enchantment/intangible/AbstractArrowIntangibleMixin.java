package com.fenrino.mafishcrossbow.mixin.enchantment.intangible;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible.IntangibleHelper;

import net.minecraft.world.entity.projectile.AbstractArrow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for AbstractArrow to handle intangible enchantment.
 * When an arrow has the intangible enchantment, it can pass through blocks.
 * 
 * Implementation:
 * - Sets noPhysics = true on tick to disable collision detection
 * - This allows arrows to pass through blocks
 * - Does NOT handle entity damage
 */
@Mixin(AbstractArrow.class)
public abstract class AbstractArrowIntangibleMixin {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractArrowIntangibleMixin.class);
    
    /**
     * Inject into tick() to set noPhysics=true for intangible arrows.
     * This allows the arrow to pass through blocks.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$intangibleArrowTick(CallbackInfo ci) {
        AbstractArrow arrow = (AbstractArrow)(Object)this;
        
        // Check if this arrow has intangible enchantment
        if (IntangibleHelper.hasIntangible(arrow.getPersistentData()) && !arrow.isNoPhysics()) {
            // Set noPhysics to disable collision detection
            // This allows the arrow to pass through blocks
            arrow.setNoPhysics(true);
            // This logs only when noPhysics flips from false to true, normally once per arrow.
            // noPhysics is never turned back off here, even if the marker is removed.
            LOGGER.info("Intangible: Enabled noPhysics for arrow {}", arrow.getId());
        }
    }
}
