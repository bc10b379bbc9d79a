package com.fenrino.mafishcrossbow.mixin.enchantment.misfire;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.misfire.MisfireHelper;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each tick of a dropped item, lets a Misfire crossbow or bundle fire once it lies on the ground.
 */
@Mixin(ItemEntity.class)
public class ItemEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$misfireTick(CallbackInfo ci) {
        MisfireHelper.updateItemEntity((ItemEntity) (Object) this);
    }
}
