/*
 * Hooks the start of the renderer's visibility test so that entities with a large damage scale are
 * checked against a grown box. The hook can only force a true result; in every other case it
 * leaves the normal test to run and decide.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.damage.client;

import com.fenrino.mafishcrossbow.mixinhandler.damage.DamageScaleManager;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 修复放大实体因原始 BoundingBox 未随缩放更新而被视锥体错误剔除的问题
 * <p>
 * 解决方案：对 DamageScale > 2.0 的实体，
 * 用按比例扩大的包围盒进行视锥体可见性检测，避免被错误剔除。
 */
@Mixin(EntityRenderer.class)
public abstract class EntityFrustumCullingMixin {

    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void bypassFrustumCullingForScaledEntities(
            Entity entity, Frustum frustum, double x, double y, double z,
            CallbackInfoReturnable<Boolean> cir) {
        // The scale is looked up by entity id, and the threshold below leaves entities at 2.0 or
        // less to the normal test.
        float scale = DamageScaleManager.getDamageScale(entity.getId());
        if (scale > 2.0f) {
            AABB originalBounds = entity.getBoundingBox();
            // inflate adds the amount to each side, so each axis ends up size × (2·scale − 1). For
            // example, width 0.6 at scale 3 grows by 1.2 per side, giving 3.0.
            AABB expandedBounds = originalBounds.inflate(
                    originalBounds.getXsize() * (scale - 1.0f),
                    originalBounds.getYsize() * (scale - 1.0f),
                    originalBounds.getZsize() * (scale - 1.0f)
            );
            // Nothing is set when the grown box is hidden, so the original method still runs and
            // may still return true from its own tests.
            if (frustum.isVisible(expandedBounds)) {
                cir.setReturnValue(true);
            }
        }
    }
}
