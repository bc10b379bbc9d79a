/*
 * Applies the same silk-touch block-hit handling to projectiles other than arrows by hooking
 * Projectile.onHitBlock at its head. Arrows and TrailEntity instances return early and are left
 * untouched by this hook. For every other projectile, SilkTouchHelper's result picks the path.
 * PIERCE moves the projectile past the hit point and cancels. STOP tries
 * BounceHelper.bounceWithCopy and cancels either way. Any other result falls through to vanilla.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.silktouch;

import com.fenrino.mafishcrossbow.entity.TrailEntity;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bounce.BounceHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.silktouch.SilkTouchHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 精准采集附魔 - 其他弹射物（雪球等）
 * 注意：箭矢使用 AbstractArrowMixin 单独处理
 */
@Mixin(value = Projectile.class, priority = 900)
abstract class ProjectileMixin extends Entity {

    public ProjectileMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$silkTouchOnHitBlock(BlockHitResult hit, CallbackInfo ci) {
        Projectile self = (Projectile) (Object) this;
        // 箭矢由 AbstractArrowMixin 单独处理，这里跳过避免冲突
        if (self instanceof AbstractArrow) {
            return;
        }
        // 跳过TrailEntity
        if (self instanceof TrailEntity) {
            return;
        }
        var result = SilkTouchHelper.onHitBlockWithResult(
                self,
                this.getPersistentData(),
                hit);
        switch (result) {
            case PIERCE: {
                // 直接穿透方块：设置位置跳过方块继续飞行
                Vec3 movement = this.getDeltaMovement();
                Vec3 hitPos = hit.getLocation();
                // 从击中点继续前进一段距离，避免立刻再次碰撞
                Vec3 newPos = hitPos.add(movement.normalize().scale(1.0));
                this.setPos(newPos);
                ci.cancel();
                break;
            }
            case STOP: {
                // STOP = 使用反弹效果（复制弹射物反弹），原始弹射物不移动
                if (BounceHelper.bounceWithCopy(self, this.getPersistentData(), hit)) {
                    ci.cancel();
                } else {
                    // 反弹失败，降级为停止
                    ci.cancel();
                }
                break;
            }
            default:
                // 继续执行原始逻辑（原始弹射物撞到方块）
                break;
        }
    }
}
