/*
 * Calls BowLeftHelper.applyBowLeft on each minecart at the start of its tick, before the rest of
 * AbstractMinecart.tick runs.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.bowleft;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowleft.BowLeftHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.AbstractMinecart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractMinecart.class)
public abstract class AbstractMinecartMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void applyBowLeftEffect(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not an Entity at compile time,
        // and the helper takes a plain Entity.
        Entity self = (Entity) (Object) this;
        BowLeftHelper.applyBowLeft(self);
    }

}
