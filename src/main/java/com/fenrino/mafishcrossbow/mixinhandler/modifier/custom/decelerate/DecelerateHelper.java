/*
 * Slows an entity that carries the level written by DecelerateModifier, cutting its velocity by 3%
 * per level on each server-side call once its speed is above 0.01. The cut compounds: at level 1,
 * ten calls leave 0.97^10 of the speed, about 74%.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decelerate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DecelerateHelper {
    // 每个等级每tick减少的速度比例
    private static final double DECELERATE_PER_LEVEL = 0.03; // 3%

    public static void update(Entity self, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_decelerate") || self.level().isClientSide()) {
            return;
        }

        int lvl = tag.getIntOr("mafishcrossbow_decelerate", 0);
        if (lvl <= 0) return;

        // 获取当前速度向量
        Vec3 motion = self.getDeltaMovement();
        
        // 如果速度接近0，不需要减速
        if (motion.length() <= 0.01) {
            return;
        }
        
        // 计算减速系数：每tick根据等级减少固定比例
        double decelerateMultiplier = 1.0 - (DECELERATE_PER_LEVEL * lvl);
        // From level 34 the raw multiplier is negative (34 gives -0.02), so the clamp stops the
        // entity instead of reversing it.
        decelerateMultiplier = Math.max(0.0, decelerateMultiplier); // 确保不会变成负数
        
        // 直接应用减速到速度向量
        Vec3 newMotion = motion.scale(decelerateMultiplier);
        self.setDeltaMovement(newMotion);
        
        // 标记速度已更改，确保服务器同步到客户端
        self.hurtMarked = true;
    }
}
