/*
 * Gives the frost walker helper two hooks on each entity. One runs at the start of every tick, and
 * the other runs at the start of remove. Both pass the entity and its persistent data tag, so
 * values the helper stored during ticks are still there when it handles removal.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.frostwalker;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.frostwalker.FrostWalkerHelper;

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
    /**
     * Because this runs at HEAD, the helper acts before the tick's own logic in the same tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$frostWalkerTick(CallbackInfo ci) {
        FrostWalkerHelper.update((Entity) (Object) this, this.getPersistentData());
    }

    /**
     * Because this runs at HEAD, the helper sees the entity and its data before the removal takes
     * effect. The removal reason is not passed on, so every kind of removal is handled the same
     * way.
     */
    @Inject(method = "remove", at = @At("HEAD"))
    private void mafishcrossbow$frostWalkerRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        FrostWalkerHelper.onEntityRemoved((Entity) (Object) this, this.getPersistentData());
    }
}
