/*
 * Mixin on falling block entities that runs tracking logic at the start of every tick. Each tick
 * it passes the entity, its persistent data tag and the previously returned target to
 * TrackingHelper.update, then stores the result for the next tick.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.tracking;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.tracking.TrackingHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FallingBlockEntity.class)
abstract class FallingBlockEntityMixin extends Entity {
    /**
     * Plain in-memory field on each falling block instance, starting as null, so the target
     * carries from one tick to the next.
     */
    @Unique
    private LivingEntity mafishcrossbow$target;

    public FallingBlockEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * HEAD places the call before the rest of the entity's own tick logic.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$trackingTick(CallbackInfo ci) {
        mafishcrossbow$target = TrackingHelper.update((FallingBlockEntity)(Object)this, this.getPersistentData(), mafishcrossbow$target);
    }
}
