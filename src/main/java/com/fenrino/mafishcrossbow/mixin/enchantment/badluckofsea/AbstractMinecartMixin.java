/*
 * Calls BadLuckOfSeaHelper.update at the start of every minecart tick, passing the cart and its
 * persistent data tag so any state the helper keeps there lasts between ticks.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.badluckofsea;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.badluckofsea.BadLuckOfSeaHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractMinecart.class)
abstract class AbstractMinecartMixin extends VehicleEntity  {

    /**
     * This constructor exists only so the class compiles against VehicleEntity. Mixin merges the
     * handler into AbstractMinecart and never runs it.
     */
    public AbstractMinecartMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }


    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$badLuckOfSeaTick(CallbackInfo ci) {
        BadLuckOfSeaHelper.update((AbstractMinecart) (Object) this, this.getPersistentData());
    }
}
