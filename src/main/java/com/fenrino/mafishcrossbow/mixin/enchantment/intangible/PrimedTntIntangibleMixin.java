package com.fenrino.mafishcrossbow.mixin.enchantment.intangible;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.intangible.IntangibleHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for PrimedTnt to handle intangible enchantment.
 * When TNT has the intangible enchantment, it can pass through blocks.
 * 
 * Implementation:
 * - Sets noPhysics = true to disable collision detection
 * - This allows TNT to pass through blocks
 */
@Mixin(PrimedTnt.class)
public abstract class PrimedTntIntangibleMixin extends Entity {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PrimedTntIntangibleMixin.class);
    
    /**
     * This flag is per instance, so the info log appears at most once per TNT even if noPhysics is
     * cleared and set again.
     */
    @Unique
    private boolean mafishcrossbow$intangibleLogged = false;
    
    /**
     * This constructor only satisfies the Entity superclass so the class compiles. It does not
     * replace the target's constructor.
     */
    public PrimedTntIntangibleMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }
    
    /**
     * Inject into tick() to set noPhysics=true for intangible TNT.
     * This allows TNT to pass through blocks while falling.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$intangibleTntTick(CallbackInfo ci) {
        PrimedTnt tnt = (PrimedTnt)(Object)this;
        
        // Check if this TNT has intangible enchantment
        if (IntangibleHelper.hasIntangible(tnt.getPersistentData())) {
            // Enable noPhysics to disable collision detection
            // This allows the TNT to pass through blocks
            if (!tnt.noPhysics) {
                // noPhysics is only ever set here, never cleared. The TNT stays non-colliding
                // after the marker is gone.
                tnt.noPhysics = true;
                
                if (!mafishcrossbow$intangibleLogged) {
                    LOGGER.info("Intangible: Enabled noPhysics for PrimedTnt {}", tnt.getId());
                    mafishcrossbow$intangibleLogged = true;
                }
            }
        }
    }
}
