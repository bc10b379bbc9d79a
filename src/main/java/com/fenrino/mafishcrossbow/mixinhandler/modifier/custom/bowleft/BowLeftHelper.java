package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.bowleft;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Bow Left curse: turns a marked projectile's motion to the left by the angle the bundle burst uses,
 * once per entity.
 */
public class BowLeftHelper {

    public static void applyBowLeft(Entity entity) {
        turnOnce(entity, "mafishcrossbow_bowleft", -15);
    }

    /**
     * Turns the horizontal motion by the given yaw (negative is left) the first time the entity carries
     * the key; Bow Right shares it.
     */
    public static void turnOnce(Entity entity, String key, double degrees) {
        CompoundTag tag = entity.getPersistentData();
        String appliedKey = key + "_applied";
        if (!tag.contains(key) || entity.level().isClientSide() || tag.getBooleanOr(appliedKey, false)) {
            return;
        }
        if (tag.getIntOr(key, 0) <= 0) {
            return;
        }
        Vec3 motion = entity.getDeltaMovement();
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        entity.setDeltaMovement(motion.x * cos - motion.z * sin, motion.y, motion.x * sin + motion.z * cos);
        tag.putBoolean(appliedKey, true);
        entity.hurtMarked = true;
    }
}
