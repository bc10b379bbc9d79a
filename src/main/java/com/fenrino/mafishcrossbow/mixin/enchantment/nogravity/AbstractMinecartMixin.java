/*
 * At the head of each minecart tick, this hands the cart and its persistent data tag to
 * NoGravityHelper.update, which does all of the no-gravity work.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.nogravity;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.nogravity.NoGravityHelper;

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
     * This constructor only satisfies Java, because the mixin extends VehicleEntity; Mixin does
     * not merge it into AbstractMinecart.
     */
    public AbstractMinecartMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$noGravityTick(CallbackInfo ci) {
        NoGravityHelper.update((AbstractMinecart) (Object) this, getPersistentData());
    }
}
