package com.fenrino.mafishcrossbow.mixin.enchantment.intangible;

import com.fenrino.mafishcrossbow.entity.custom.CustomFallingBlockEntity;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible.IntangibleHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin for CustomFallingBlockEntity to handle intangible enchantment.
 * When a falling block has the intangible enchantment, it should continue falling
 * and should not be intercepted by blocks.
 * 
 * Implementation:
 * - Prevents landing logic
 * - This allows the block to continue falling
 */
@Mixin(CustomFallingBlockEntity.class)
public abstract class CustomFallingBlockIntangibleMixin {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomFallingBlockIntangibleMixin.class);
    
    /**
     * Redirect the onGround check in tick() to always return false for intangible falling blocks.
     * This prevents the landing logic from executing, allowing the block to continue falling.
     */
    @Redirect(method = "tick",
              at = @At(value = "INVOKE",
                      target = "Lcom/fenrino/mafishcrossbow/entity/custom/CustomFallingBlockEntity;onGround()Z"))
    private boolean mafishcrossbow$skipLanding(CustomFallingBlockEntity entity) {
        // If this falling block has intangible enchantment, prevent landing
        if (IntangibleHelper.hasIntangible(entity.getPersistentData())) {
            // The redirect covers every onGround() call inside tick. This debug line fires each
            // tick while the block is intangible.
            LOGGER.debug("Intangible: Preventing landing for custom falling block {}", entity.getId());
            // While the marker stays in persistent data the block never lands. Once it is removed,
            // normal ground checks resume on the next tick.
            return false; // Never report ground contact, allowing infinite falling
        }
        
        // Otherwise, return normal ground contact status
        return entity.onGround();
    }
}
