/*
 * Gives every Entity its own tracking target and refreshes it at the head of Entity.tick.
 * TrackingHelper.update receives the entity, its NeoForge persistent data tag and the target from
 * the last tick. Its return value becomes the target for the next tick.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.tracking;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.tracking.TrackingHelper;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.entity.EntityAccess;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.extensions.IEntityExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 追踪附魔 - 通用实体
 */
@Mixin(Entity.class)
abstract class EntityMixin extends AttachmentHolder
        implements EntityAccess, DataComponentGetter, IEntityExtension {

    // 为每个实例维护独立的目标实体字段
    @Unique
    private LivingEntity mafishcrossbow$target;

    /**
     * A null return clears the remembered target. This code never writes the field to persistent
     * data, so each new instance starts with no target.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void mafishcrossbow$trackingTick(CallbackInfo ci) {
        // 调用 API 的追踪方法，传入当前目标实体
        this.mafishcrossbow$target = TrackingHelper.update((Entity) (Object) this,
                this.getPersistentData(),
                this.mafishcrossbow$target);
    }
}
