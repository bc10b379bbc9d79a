/*
 * Calls AccelerateHelper.update at the start of every AbstractMinecart tick, handing over the cart
 * and its NeoForge persistent data tag. The mixin extends VehicleEntity so that getPersistentData
 * can be called on this, and its constructor only satisfies that superclass's signature.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.accelerate;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.accelerate.AccelerateHelper;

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
     * HEAD placement lets the helper act before the cart's own tick logic runs for that tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$accelerateTick(CallbackInfo ci) {
        AccelerateHelper.update((AbstractMinecart) (Object) this, this.getPersistentData());
    }
}
