/*
 * Steers a moving entity toward the nearest living entity each time update is called on the
 * server, using the tracking level and shooter id stored in the given tag. The caller keeps the
 * returned target and passes it back on the next call, so a new search runs only when that target
 * is null or dead. Boats and minecarts never target their own passengers, and they turn more
 * weakly than other entities.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.tracking;

import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

public class TrackingHelper {
    public static LivingEntity update(Entity self, CompoundTag tag, LivingEntity cachedTarget) {
        // Client-side calls and entities without the tracking key get their cached target back
        // unchanged, and their motion is left alone.
        if (!tag.contains("mafishcrossbow_tracking") || self.level().isClientSide()) {
            return cachedTarget;
        }

        int lvl = tag.getIntOr("mafishcrossbow_tracking", -1);
        int shooterId = tag.getIntOr("mafishcrossbow_shooterid", -1);
        Entity shooter = shooterId != -1 ? self.level().getEntity(shooterId) : null;

        // 查找并缓存目标（16格范围内最近的生物）
        if (cachedTarget == null || !cachedTarget.isAlive()) {
            // Picks the nearest entity by distanceTo inside the bounding box grown by 16 on every
            // side, skipping itself and the shooter; an empty box gives null.
            cachedTarget = self.level().getEntitiesOfClass(LivingEntity.class,
                            self.getBoundingBox().inflate(16))
                    .stream()
                    .filter(e -> e != self)
                    .filter(e -> shooter == null || !e.equals(shooter))
                    .min(Comparator.comparingDouble(self::distanceTo))
                    .orElse(null);
        }
        // 载具追踪时排除其乘客作为目标
        if (cachedTarget != null
                && (self instanceof AbstractBoat || self instanceof AbstractMinecart)) {
            List<Entity> passengers = self.getPassengers();
            // A passenger is replaced by a fresh search that skips every passenger, and that
            // search can also end in null.
            if (!passengers.isEmpty() && passengers.contains(cachedTarget)) {
                // 同时排除射击者
                cachedTarget = self.level().getEntitiesOfClass(LivingEntity.class,
                                self.getBoundingBox().inflate(16))
                        .stream()
                        .filter(e -> shooter == null || !e.equals(shooter))
                        .filter(e -> !passengers.contains(e)) // 排除所有乘客
                        .min(Comparator.comparingDouble(self::distanceTo))
                        .orElse(null);
            }
        }

        if (cachedTarget != null) {
            Vec3 targetCenter = cachedTarget.position().add(0, cachedTarget.getBbHeight() / 2, 0);
            Vec3 dir = targetCenter
                    .subtract(self.position())
                    .normalize();

            // 根据实体类型调整追踪强度
            double scale = (self instanceof AbstractBoat || self instanceof AbstractMinecart) ? 0.1 : 0.3;
            // Keeps 90% of the old velocity and adds a pull of scale times level toward the
            // target's mid-height; at level 2 this adds 0.6 per call for an arrow and 0.2 for a
            // boat.
            self.setDeltaMovement(
                    self.getDeltaMovement()
                            .scale(0.9)
                            .add(dir.scale(scale * lvl))
            );

            // Marks the entity so the server resends its changed motion to clients.
            self.hurtMarked = true;
        }

        return cachedTarget;
    }
}
