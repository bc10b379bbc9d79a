/*
 * Runs the initial-speed reduction helper at the start of each entity tick. It hands over the
 * entity and its persistent data tag, where the helper can read and store its own values between
 * ticks.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.decreaseinitialspeed;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaseinitialspeed.DecreaseInitialSpeedHelper;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntityAccess;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.extensions.IEntityExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The mixin extends the same base and interfaces as Entity so that getPersistentData is callable
 * on this.
 */
@Mixin(Entity.class)
public abstract class EntityMixin extends AttachmentHolder implements EntityAccess, DataComponentGetter, IEntityExtension {
    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // Because this runs at HEAD, the helper acts before the tick's own logic in the same tick.
        DecreaseInitialSpeedHelper.update((Entity) (Object) this, this.getPersistentData());
    }
}
