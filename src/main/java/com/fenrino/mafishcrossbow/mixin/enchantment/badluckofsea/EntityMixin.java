/*
 * Hooks the head of Entity.tick so that BadLuckOfSeaHelper.update sees each entity running this
 * base tick, with its persistent data tag as the state store. Minecarts also get their own hook.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.badluckofsea;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.badluckofsea.BadLuckOfSeaHelper;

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
    private void mafishcrossbow$badLuckOfSeaTick(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not an Entity at compile time.
        BadLuckOfSeaHelper.update((Entity) (Object) this, this.getPersistentData());
    }
}
