package com.fenrino.mafishcrossbow.mixin.enchantment.bowright;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowright.BowRightHelper;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Turns every marked projectile at the start of its tick, as the minecart mixin does for carts.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$applyBowRightEffect(CallbackInfo ci) {
        BowRightHelper.applyBowRight((Entity) (Object) this);
    }
}
