/*
 * Steers a flying projectile on the server, on each call, from its redirect level and the player
 * whose id is stored on it. When that player rides the projectile, its velocity is blended toward
 * the look direction. Otherwise the part of the velocity across the look ray is damped and pulled
 * back toward the ray, while the motion along the ray is kept. Both paths cap the speed at 5 and
 * flag the entity so the new motion is synced.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.redirect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.Vec3;

public class RedirectHelper {

    /**
     * 处理弹射物的追踪逻辑
     * 当玩家非骑乘状态时：弹射物被拉向玩家视线
     * 当玩家骑乘状态时：弹射物由玩家操控（根据视线方向偏转）
     *
     * @param self 弹射物实体
     * @param tag NBT数据
     */
    public static void update(Entity self, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_redirect") || self.level().isClientSide()) return;

        int lvl = tag.getIntOr("mafishcrossbow_redirect", -1);
        if (lvl <= 0) return;

        int shooterId = tag.getIntOr("mafishcrossbow_shooterid", -1);
        // Without a stored shooter id, as when RedirectModifier had no shooter, nothing is
        // steered.
        if (shooterId == -1) return;

        Entity shooter = self.level().getEntity(shooterId);
        if (!(shooter instanceof Player player)) return;

        // 检查弹射物是否还在飞行（不在地面、不是静止状态）
        if (self instanceof AbstractArrow) {
            // 对于箭类弹射物，检查是否在地面
            try {
                // Arrows resting on the ground are skipped; if this check throws, a speed below
                // 0.1 per tick (0.01 squared) skips instead.
                boolean inGround = self.onGround();
                if (inGround) {
                    return; // 箭在地面上，不追踪
                }
            } catch (Exception e) {
                // 如果无法获取，检查速度
                if (self.getDeltaMovement().lengthSqr() < 0.01) {
                    return; // 速度太慢，不追踪
                }
            }
        } else {
            // 对于其他弹射物，检查速度
            if (self.getDeltaMovement().lengthSqr() < 0.01) {
                return; // 速度太慢，不追踪
            }
        }

        // 获取玩家视线方向
        Vec3 lookDir = player.getLookAngle().normalize();

        // 检查玩家是否骑乘在弹射物上
        boolean playerIsRiding = self.getFirstPassenger() == player;

        if (playerIsRiding) {
            // 玩家骑乘状态：允许玩家操控
            Vec3 currentVelocity = self.getDeltaMovement();
            double currentSpeed = currentVelocity.length();

            // 骑乘时，根据等级控制偏转程度
            double controlStrength = Math.min(1.0, 0.05 * lvl);

            // 目标速度：沿视线方向，保持当前速度，至少为0.5
            double targetSpeed = Math.max(currentSpeed, 0.5);
            Vec3 targetVelocity = lookDir.scale(targetSpeed);

            // 平滑插值
            Vec3 newVelocity = currentVelocity.scale(1.0 - controlStrength)
                    .add(targetVelocity.scale(controlStrength));

            // 限制最大速度
            double maxSpeed = 5.0;
            double speedSqr = newVelocity.lengthSqr();
            // Squared lengths avoid a square root; a vector of length 6 is rescaled to 5 with the
            // same direction.
            if (speedSqr > maxSpeed * maxSpeed) {
                newVelocity = newVelocity.normalize().scale(maxSpeed);
            }

            self.setDeltaMovement(newVelocity);
            // Flags the velocity change so the server sends the new motion to clients.
            self.hurtMarked = true;
        } else {
            // 非骑乘状态：弹射物被拉向玩家视线
            Vec3 rayOrigin = player.getEyePosition();
            Vec3 projectilePos = self.position();

            // 计算弹射物到玩家视线的垂直偏移
            Vec3 toProjectile = projectilePos.subtract(rayOrigin);
            double projectionLength = toProjectile.dot(lookDir);
            Vec3 projection = lookDir.scale(projectionLength);
            // perpOffset runs from the closest point on the look ray to the projectile; its length
            // is how far the projectile sits off the line of sight.
            Vec3 perpOffset = toProjectile.subtract(projection);

            // 当前速度
            Vec3 currentVelocity = self.getDeltaMovement();

            // 关键：将速度分解为平行和垂直分量
            double parallelSpeed = currentVelocity.dot(lookDir);
            Vec3 parallelVelocity = lookDir.scale(parallelSpeed);
            Vec3 perpVelocity = currentVelocity.subtract(parallelVelocity);

            // 等级影响：用于控制追踪强度（但不作为唯一因素）
            double dampingFactor = Math.max(0.0, 1.0 - 0.03 * lvl); // 垂直分量的削减
            Vec3 dampedPerpVelocity = perpVelocity.scale(dampingFactor);

            // 添加垂直校正力（如果在视线外）
            double perpDistSqr = perpOffset.lengthSqr();
            // Corrects only when the projectile is more than 0.1 blocks off the ray, which keeps a
            // near-zero offset from being normalized.
            if (perpDistSqr > 0.01) {
                // 校正力度与等级相关，等级越高校正越强
                double pullStrength = Math.min(5.0, 0.1 * lvl);
                // The negative scale turns the outward offset into a pull toward the ray of fixed
                // size: level 5 gives 0.5 per call at any distance, capped at 5 from level 50.
                Vec3 pullVelocity = perpOffset.normalize().scale(-pullStrength);
                dampedPerpVelocity = dampedPerpVelocity.add(pullVelocity);
            }

            // 组合最终速度：平行方向保持不变，垂直方向平滑调整
            Vec3 newVelocity = parallelVelocity.add(dampedPerpVelocity);

            // 限制最大速度
            double maxSpeed = 5.0;
            double speedSqr = newVelocity.lengthSqr();
            if (speedSqr > maxSpeed * maxSpeed) {
                newVelocity = newVelocity.normalize().scale(maxSpeed);
            }

            self.setDeltaMovement(newVelocity);
            self.hurtMarked = true;
        }
    }

}
