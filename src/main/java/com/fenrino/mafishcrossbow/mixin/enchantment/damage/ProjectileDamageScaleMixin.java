/*
 * Hooks every Entity, not only projectiles. DamageScaleManager.updateDamageScale runs at the start
 * of each early tick, and clearScale drops the entry keyed by the entity's id when the entity is
 * discarded.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.damage;

import com.fenrino.mafishcrossbow.mixinhandler.damage.DamageScaleManager;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class ProjectileDamageScaleMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void updateDamageScale(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;

        // Limits updates to tickCount values up to 5, so every later tick skips the call.
        if (self.tickCount <= 5) {
            DamageScaleManager.updateDamageScale(self);
        }
    }

    @Inject(method = "discard", at = @At("HEAD"))
    private void clearDamageScale(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        DamageScaleManager.clearScale(self.getId());
    }
}
