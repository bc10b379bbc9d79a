/*
 * Calls AntigravityHelper.update at the start of Entity.tick for the entity and its persistent
 * data tag. Extending AttachmentHolder and implementing Entity's interfaces makes this
 * type-compatible with Entity, so getPersistentData from IEntityExtension can be called on this.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.antigravity;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.antigravity.AntigravityHelper;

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
     * Only entities whose tick reaches Entity.tick, directly or through super.tick, pass through
     * this injection.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$antigravityTick(CallbackInfo ci) {
        // AbstractMinecart 的 tick 由独立 Mixin 处理
        AntigravityHelper.update((Entity) (Object) this, this.getPersistentData());
    }
}
