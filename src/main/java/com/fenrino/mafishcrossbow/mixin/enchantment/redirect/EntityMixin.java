/*
 * Runs RedirectHelper.update at the head of Entity.tick, passing the entity and its NeoForge
 * persistent data tag.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.redirect;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.redirect.RedirectHelper;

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
 * 重定向附魔 - 通用实体
 */
@Mixin(Entity.class)
abstract class EntityMixin extends AttachmentHolder
        implements EntityAccess, DataComponentGetter, IEntityExtension {

    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$redirectTick(CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not a subtype of
        // Entity at compile time. At runtime, this is the Entity instance being ticked.
        RedirectHelper.update((Entity) (Object) this, this.getPersistentData());
    }
}
