/*
 * Adds extra downward acceleration, on the server only, to an entity whose tag holds a positive
 * mafishcrossbow_gravity level, the key GravityModifier writes.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.gravity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class GravityHelper {
    public static void update(Entity self, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_gravity") || self.level().isClientSide()) {
            return;
        }

        int lvl = tag.getIntOr("mafishcrossbow_gravity", 0);
        if (lvl <= 0) {
            return;
        }

        Vec3 motion = self.getDeltaMovement();
        double currentDownwardSpeed = -motion.y;
        // Example at level 2: the cap is 4.0 and the pull is 0.12, so a y speed of -3.95 becomes
        // -4.07 and is clamped to -4.0. Entities already at the cap are left alone.
        double maxDownwardSpeed = 3.0 + lvl * 0.5;
        if (currentDownwardSpeed < maxDownwardSpeed) {
            double gravityAcceleration = 0.04 * (1 + lvl);
            double newY = motion.y - gravityAcceleration;
            if (-newY > maxDownwardSpeed) {
                newY = -maxDownwardSpeed;
            }
            self.setDeltaMovement(motion.x, newY, motion.z);
            // Flags the motion change so the server sends it on to clients.
            self.hurtMarked = true;
        }
    }
}
