/*
 * This stops projectiles carrying the piercing tag from hitting the same entity twice.
 * canHitEntity rejects any target already in the projectile's pierced record, and for tridents it
 * also rejects the owner; arrows are left to vanilla. onHitEntity records each hit entity for
 * tagged projectiles other than tridents, arrows and TrailEntity. For throwables and wind charges
 * it also sets an entity-hit mark, which onHitBlock clears.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.piercing;

import com.fenrino.mafishcrossbow.entity.TrailEntity;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.piercing.PiercingHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.windcharge.AbstractWindCharge;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Projectile.class)
public class ProjectileMixin {

    @Inject(method = "canHitEntity", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$checkPiercedEntity(Entity target, CallbackInfoReturnable<Boolean> cir) {
        Projectile projectile = (Projectile) (Object) this;

        // Every trident returns inside this branch, so the general check further down never runs
        // for tridents.
        if (projectile instanceof ThrownTrident) {
            if (PiercingHelper.hasPiercingTag(projectile)) {
                Entity owner = projectile.getOwner();
                // The owner is compared by entity id; a null owner skips this check.
                if (owner != null && target.getId() == owner.getId()) {
                    cir.setReturnValue(false);
                    return;
                }

                if (PiercingHelper.hasAlreadyPierced(projectile, target.getId())) {
                    // Setting a return value on this cancellable injection ends canHitEntity with
                    // false; when nothing is set, vanilla decides.
                    cir.setReturnValue(false);
                }
            }
            return;
        }

        // Arrows return before any check, so their canHitEntity result is entirely vanilla's.
        if (projectile instanceof AbstractArrow) {
            return;
        }

        if (!PiercingHelper.hasPiercingTag(projectile)) {
            return;
        }

        if (PiercingHelper.hasAlreadyPierced(projectile, target.getId())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "onHitEntity", at = @At("HEAD"))
    private void mafishcrossbow$recordPiercedEntity(EntityHitResult result, CallbackInfo ci) {
        Projectile projectile = (Projectile) (Object) this;

        if (projectile instanceof ThrownTrident) {
            return;
        }

        if (projectile instanceof AbstractArrow) {
            return;
        }

        // TrailEntity still passes through the canHitEntity filter above, but its hits are not
        // recorded here.
        if (projectile instanceof TrailEntity) {
            return;
        }

        if (!PiercingHelper.hasPiercingTag(projectile)) {
            return;
        }

        Entity target = result.getEntity();
        // Because this runs at the head of onHitEntity, the id is already recorded for any later
        // canHitEntity call.
        PiercingHelper.recordPiercedEntity(projectile, target.getId());

        if (projectile instanceof ThrowableProjectile || projectile instanceof AbstractWindCharge) {
            PiercingHelper.markEntityHit(projectile);
        }
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"))
    private void mafishcrossbow$clearEntityHitFlag(BlockHitResult result, CallbackInfo ci) {
        Projectile projectile = (Projectile) (Object) this;

        // There is no piercing-tag test here, so the flag is cleared for every throwable or wind
        // charge that hits a block.
        if (projectile instanceof ThrowableProjectile || projectile instanceof AbstractWindCharge) {
            PiercingHelper.clearEntityHitFlag(projectile);
        }
    }
}
