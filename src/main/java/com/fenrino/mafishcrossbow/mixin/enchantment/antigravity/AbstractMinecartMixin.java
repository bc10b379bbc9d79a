/*
 * Calls AntigravityHelper.update at the start of every AbstractMinecart tick, with the cart and
 * its NeoForge persistent data tag. The mixin extends VehicleEntity so that getPersistentData is
 * reachable on this, and the constructor only matches that superclass.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.antigravity;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.antigravity.AntigravityHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractMinecart.class)
abstract class AbstractMinecartMixin extends VehicleEntity {

    public AbstractMinecartMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Running at HEAD puts the antigravity update ahead of the cart's normal movement for the
     * tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$antigravityTick(CallbackInfo ci) {
        AntigravityHelper.update((AbstractMinecart) (Object) this, this.getPersistentData());
    }
}
