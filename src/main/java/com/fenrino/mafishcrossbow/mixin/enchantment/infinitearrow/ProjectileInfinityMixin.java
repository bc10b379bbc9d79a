/*
 * At the head of each projectile tick, an arrow that the helper reports as having an infinity
 * source gets creative-only pickup, so non-creative players cannot collect it. Because this
 * repeats every tick, a pickup change made elsewhere during flight is overwritten on the next
 * tick.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.infinitearrow;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 为永恒箭防止被拾取
 */
@Mixin(Projectile.class)
public abstract class ProjectileInfinityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void checkInfinitySource(CallbackInfo ci) {
        Projectile projectile = (Projectile)(Object)this;

        // 检查是否是永恒箭
        if (InfinityHelper.hasInfinitySource(projectile) && projectile instanceof AbstractArrow arrow) {
            // 永恒箭不可拾取
            arrow.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
        }
    }
}
