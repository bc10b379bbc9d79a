package com.fenrino.mafishcrossbow.mixin.enchantment.piercing;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.piercing.PiercingHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.silktouch.SilkTouchHelper;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Throwables discard themselves in their own onHit: a throwable that has just pierced an entity, or
 * mined a block with Silk Touch and pierces on, keeps flying instead.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {

    @Inject(method = "discard", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$keepPiercingThrowable(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        if (PiercingHelper.shouldCancelDiscard(self) || SilkTouchHelper.checkAndClearBlockPierced(self)) {
            ci.cancel();
        }
    }
}
