/*
 * Calls AccelerateHelper.update at the start of Entity.tick, passing the entity and its persistent
 * data. The superclass and interfaces mirror those of Entity, so the mixin compiles and
 * this.getPersistentData resolves through IEntityExtension.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.accelerate;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.accelerate.AccelerateHelper;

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
     * Subclasses that override tick reach this hook only when they call super.tick; carts
     * therefore get a dedicated hook.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$accelerateTick(CallbackInfo ci) {
        // AbstractMinecart 的 tick 由独立 Mixin 处理
        AccelerateHelper.update((Entity) (Object) this, this.getPersistentData());
    }
}
