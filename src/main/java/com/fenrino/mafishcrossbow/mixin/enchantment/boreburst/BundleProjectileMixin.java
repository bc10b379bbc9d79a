/*
 * Calls BoreBurstHelper.update at the start of every BundleProjectile tick, passing the projectile
 * and its persistent data tag.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.boreburst;

import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.boreburst.BoreBurstHelper;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BundleProjectile.class)
public abstract class BundleProjectileMixin  {
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$boreBurstTick(CallbackInfo ci) {
        // Casting to Entity gives access to getPersistentData, which this mixin class neither
        // declares nor inherits.
        Entity self = (Entity) (Object) this;
        BoreBurstHelper.update(self, self.getPersistentData());
    }
}
