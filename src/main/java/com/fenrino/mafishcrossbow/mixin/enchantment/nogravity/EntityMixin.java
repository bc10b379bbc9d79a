/*
 * At the head of every Entity.tick, this calls NoGravityHelper.update with the entity and its
 * persistent data tag. The superclass and interfaces are declared so that getPersistentData, which
 * comes from the NeoForge entity extension, can be called on this.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.nogravity;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.nogravity.NoGravityHelper;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntityAccess;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.extensions.IEntityExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
abstract class EntityMixin extends AttachmentHolder implements EntityAccess, DataComponentGetter, IEntityExtension {

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$noGravityTick(CallbackInfo ci) {
        NoGravityHelper.update((Entity) (Object) this, getPersistentData());
    }
}
