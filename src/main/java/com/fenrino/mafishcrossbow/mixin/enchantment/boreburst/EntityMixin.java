/*
 * Hooks the head of Entity.tick so that BoreBurstHelper.update runs for each entity reaching this
 * base tick, with state kept in the entity's persistent data tag. The extended and implemented
 * types are there only so that getPersistentData resolves at compile time.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.boreburst;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.boreburst.BoreBurstHelper;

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
    private void mafishcrossbow$boreBurstTick(CallbackInfo ci) {
        BoreBurstHelper.update((Entity) (Object) this, this.getPersistentData());
    }
}
