/*
 * Intercepts AbstractArrow.onHitBlock before the vanilla code and lets SilkTouchHelper pick the
 * outcome. PIERCE nudges the arrow past the hit point and skips the vanilla hit. STOP hands the
 * arrow to BounceHelper.bounceWithCopy and also skips the vanilla hit. Any other result lets the
 * vanilla block hit run unchanged.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.silktouch;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bounce.BounceHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.silktouch.SilkTouchHelper;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 精准采集附魔 - 箭矢
 */
@Mixin(value = AbstractArrow.class, priority = 900)
public abstract class AbstractArrowMixin {

    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$silkTouchOnHitBlock(BlockHitResult hit, CallbackInfo ci) {
        AbstractArrow arrow = (AbstractArrow) (Object) this;
        var result = SilkTouchHelper.onHitBlockWithResult(
                arrow,
                arrow.getPersistentData(),
                hit);
        switch (result) {
            case PIERCE: {
                // 直接穿透方块：设置位置跳过方块继续飞行
                Vec3 movement = arrow.getDeltaMovement();
                Vec3 hitPos = hit.getLocation();
                // 从击中点继续前进一小段距离，避免立刻再次碰撞
                Vec3 newPos = hitPos.add(movement.normalize().scale(0.1));
                arrow.setPos(newPos);
                ci.cancel();
                break;
            }
            case STOP: {
                // STOP = 使用反弹效果（复制箭矢反弹），原始箭矢不移动
                if (BounceHelper.bounceWithCopy(arrow, arrow.getPersistentData(), hit)) {
                    ci.cancel();
                } else {
                    // 反弹失败，降级为停止
                    ci.cancel();
                }
                break;
            }
            default:
                // 继续执行原始逻辑（原始箭矢撞到方块）
                break;
        }
    }
}
