/*
 * Runs the decelerate helper at the start of each minecart tick. It passes the minecart and its
 * persistent data tag, where the helper can read and keep its own values between ticks.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.decelerate;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decelerate.DecelerateHelper;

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
    /**
     * Mixin classes are never constructed; this constructor exists only so the class compiles
     * against VehicleEntity.
     */
    public AbstractMinecartMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$decelerateTick(CallbackInfo ci) {
        // Because this runs at HEAD, the helper acts before any of the tick method's own logic in
        // the same tick.
        DecelerateHelper.update((AbstractMinecart) (Object) this, this.getPersistentData());
    }
}
