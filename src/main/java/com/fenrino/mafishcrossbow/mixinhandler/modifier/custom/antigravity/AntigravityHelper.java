package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.antigravity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * 反重力效果辅助类，负责在弹射物飞行过程中模拟反重力效果。
 * Helper class for applying the Antigravity effect during projectile flight.
 */
public class AntigravityHelper {

    /**
     * 每tick检查实体是否有反重力标记并应用相应的向上加速度。
     * 反重力效果会持续给予实体向上的速度，直到达到基于附魔等级计算的最大速度。
     *
     * Checks if an entity has the antigravity tag each tick and applies upward acceleration accordingly.
     * The antigravity effect continuously provides upward velocity until reaching a maximum speed based on the enchantment level.
     *
     * @param self 被检查的实体
     * @param tag 实体的数据标签
     */
    public static void update(Entity self, CompoundTag tag) {
        // Runs only on the server; setting hurtMarked below is what carries the new velocity to
        // clients. An entity without the tag is left alone.
        if (!tag.contains("mafishcrossbow_antigravity") || self.level().isClientSide()) {
            return;
        }

        // A missing or unreadable value gives 0. Zero or a negative level stops here, so it never
        // pushes the entity downward.
        int lvl = tag.getIntOr("mafishcrossbow_antigravity", 0);
        if (lvl <= 0) {
            return;
        }

        Vec3 motion = self.getDeltaMovement();
        double currentUpwardSpeed = motion.y;

        // 计算基于附魔等级的最大向上速度
        // Calculate maximum upward speed based on enchantment level
        // 基础速度2.0，每级附魔增加0.5的上升力度
        double maxUpwardSpeed = 2.0 + lvl * 0.5;

        // 如果当前速度小于最大速度，则继续应用反重力效果
        if (currentUpwardSpeed < maxUpwardSpeed) {
            // 计算每tick的加速度，线性增长到指定的最大速度
            // Calculate the per-tick acceleration, gradually increasing to the maximum speed
            double antigravityAcceleration = 0.04 * lvl; // 每级增加0.04的加速度
            // Example: level 2 gives a cap of 3.0 and adds 0.08 per tick, so the push lasts until
            // vertical speed reaches 3.0.
            double newY = motion.y + antigravityAcceleration;

            // 如果新速度超过最大值，则设为最大值
            // If the new speed exceeds the maximum, set it to the maximum
            if (newY > maxUpwardSpeed) {
                // This clamps only the step that would overshoot. An entity already rising faster
                // than the cap is skipped by the outer check and is not slowed.
                newY = maxUpwardSpeed;
            }
            // 更新实体的速度，给予持续的向上加速度
            // Update the entity's velocity, applying continuous upward acceleration
            self.setDeltaMovement(motion.x, newY, motion.z);

            // 标记需要同步到客户端
            self.hurtMarked = true;
        }
    }
}
