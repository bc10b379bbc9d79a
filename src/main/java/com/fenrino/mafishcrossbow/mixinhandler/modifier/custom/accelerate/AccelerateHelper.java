/*
 * On the server, speeds an entity up along its current heading by 0.1 per level stored under
 * mafishcrossbow_accelerate, capped at 3.0 plus 0.5 per level.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.accelerate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class AccelerateHelper {

    public static void update(Entity self, CompoundTag tag) {
        if (!tag.contains("mafishcrossbow_accelerate")) return;
        if (self.level().isClientSide()) return;

        int lvl = tag.getIntOr("mafishcrossbow_accelerate", 0);
        if (lvl <= 0) return;

        Vec3 motion = self.getDeltaMovement();
        double currentSpeed = motion.length();

        if (currentSpeed > 0.01) {
            double maxSpeed = 3.0 + (lvl * 0.5);

            if (currentSpeed < maxSpeed) {
                Vec3 acceleration = motion.normalize().scale(0.1 * lvl);
                Vec3 newMotion = motion.add(acceleration);

                double newSpeed = newMotion.length();
                // Example at level 2: the cap is 4.0, and a speed of 3.9 becomes 4.1, which is
                // scaled back to 4.0.
                if (newSpeed > maxSpeed) {
                    newMotion = newMotion.normalize().scale(maxSpeed);
                }

                self.setDeltaMovement(newMotion);
                // Flags the entity so the changed motion is sent to clients.
                self.hurtMarked = true;
            }
        }
    }
}
