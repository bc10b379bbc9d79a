/*
 * This lets a trident carrying the piercing tag keep going after hitting entities. At the head of
 * onHitEntity it clears dealtDamage when PiercingHelper says not to discard the trident, and
 * records the target's id, which ProjectileMixin's canHitEntity then uses to reject repeat
 * targets. A second hook, placed just before the deflect call inside onHitEntity, cancels the rest
 * of that method in the same case, so the trident is not deflected.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.piercing;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.piercing.PiercingHelper;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrownTrident.class)
public abstract class ThrownTridentMixin {

    /**
     * The field is shadowed so both hooks can write the trident's own dealtDamage field.
     */
    @Shadow
    private boolean dealtDamage;

    @Inject(method = "onHitEntity", at = @At("HEAD"))
    private void mafishcrossbow$onHitEntityPiercing(EntityHitResult result, CallbackInfo ci) {
        ThrownTrident trident = (ThrownTrident) (Object) this;
        Entity target = result.getEntity();

        if (!PiercingHelper.hasPiercingTag(trident)) {
            return;
        }

        // dealtDamage is cleared only when the trident is not meant to be discarded; otherwise it
        // keeps its value.
        if (!PiercingHelper.shouldDiscardAfterHit(trident)) {
            this.dealtDamage = false;
        }

        // The id is recorded even when the trident will be discarded.
        PiercingHelper.recordPiercedEntity(trident, target.getId());
    }

    /**
     * Cancelling at the deflect call skips that call and everything after it in onHitEntity.
     */
    @Inject(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/projectile/ThrownTrident;deflect(Lnet/minecraft/world/entity/projectile/ProjectileDeflection;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;Z)Z"), cancellable = true)
    private void mafishcrossbow$cancelDeflectIfPiercing(EntityHitResult result, CallbackInfo ci) {
        ThrownTrident trident = (ThrownTrident) (Object) this;

        if (PiercingHelper.hasPiercingTag(trident) && !PiercingHelper.shouldDiscardAfterHit(trident)) {
            // dealtDamage is cleared again here, after the part of onHitEntity that runs before
            // deflect.
            this.dealtDamage = false;
            // The hit sound is played here because the rest of onHitEntity does not run.
            trident.playSound(SoundEvents.TRIDENT_HIT, 1.0F, 1.0F);
            ci.cancel();
        }
    }
}
