/*
 * Injects at the head of AbstractMinecart.tick and passes the minecart, with its NeoForge
 * persistent data tag, to RedirectHelper.update. The redirect step therefore runs at the start of
 * every minecart tick, before the vanilla tick body.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.redirect;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.redirect.RedirectHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 重定向附魔 - 矿车
 */
@Mixin(AbstractMinecart.class)
abstract class AbstractMinecartMixin extends VehicleEntity {

    /**
     * Exists only so the class compiles against VehicleEntity's constructor.
     */
    public AbstractMinecartMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$redirectTick(CallbackInfo ci) {
        RedirectHelper.update((AbstractMinecart) (Object) this, this.getPersistentData());
    }
}
