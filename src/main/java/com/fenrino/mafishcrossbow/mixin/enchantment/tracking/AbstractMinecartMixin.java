/*
 * Runs TrackingHelper.update at the head of every AbstractMinecart tick, feeding it the previous
 * tick's target and storing whatever it returns. This way the chosen target carries over from one
 * tick to the next.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.tracking;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.tracking.TrackingHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 追踪附魔 - 矿车
 */
@Mixin(AbstractMinecart.class)
abstract class AbstractMinecartMixin extends VehicleEntity {

    // 为每个实例维护独立的目标实体字段
    @Unique
    private LivingEntity mafishcrossbow$target;

    public AbstractMinecartMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$trackingTick(CallbackInfo ci) {
        // The field starts null and is kept only in memory by this code. It is a separate field
        // from the one EntityMixin adds to Entity, so the two hooks keep independent targets.
        this.mafishcrossbow$target = TrackingHelper.update((AbstractMinecart) (Object) this,
                this.getPersistentData(), this.mafishcrossbow$target);
    }
}
