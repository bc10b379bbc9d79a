/*
 * Scales an entity's velocity once, on its first tick, by 1 + 0.5 per stored
 * mafishcrossbow_increase_initial_speed level. On the server it also pushes the new velocity to
 * the clients tracking the entity.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaseinitialspeed;

import com.fenrino.mafishcrossbow.network.packet.S2C.EntityVelocityUpdateS2CPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class IncreaseInitialSpeedHelper {

    public static void update(Entity entity, CompoundTag tag) {
        // Gating on tickCount 1 makes the boost run a single time. Calls on any other tick return
        // at once.
        if (entity.tickCount != 1) {
            return;
        }

        int level = tag.getIntOr("mafishcrossbow_increase_initial_speed", 0);
        if (level > 0) {
            float multiplier = 1.0f + 0.5f * level;

            Vec3 currentVelocity = entity.getDeltaMovement();
            // Example: level 2 doubles the velocity, so (1, 0.5, 0) becomes (2, 1, 0).
            Vec3 newVelocity = currentVelocity.scale(multiplier);

            entity.setDeltaMovement(newVelocity);

            // Sends the entity id and the scaled velocity to every player tracking the entity.
            if (!entity.level().isClientSide() && entity.level() instanceof ServerLevel) {
                PacketDistributor.sendToPlayersTrackingEntity(
                        entity,
                        new EntityVelocityUpdateS2CPacket(entity.getId(), newVelocity)
                );
            }
        }
    }
}
