package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaseinitialspeed;

import com.fenrino.mafishcrossbow.network.packet.S2C.EntityVelocityUpdateS2CPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Scales an entity's velocity once, on its first tick, by its Decrease Initial Speed level.
 */
public class DecreaseInitialSpeedHelper {
    /**
     * Reduce entity's initial speed (first tick after spawn only)
     * Each level reduces speed by 30%, with a minimum of 10% speed
     * Level 1: 70% speed, Level 2: 40% speed, Level 3 and above: 10% speed
     */
    public static void update(Entity entity, CompoundTag tag) {
        // Only take effect on first tick
        if (entity.tickCount != 1) {
            return;
        }

        // A missing key reads as 0, so untagged entities are left alone.
        int level = tag.getIntOr("mafishcrossbow_decrease_initial_speed", 0);
        if (level > 0) {
            // Calculate speed multiplier, reduce 30% per level, with minimum 10% speed
            float multiplier = Math.max(0.1F, 1.0F - (0.3F * level));

            Vec3 currentVelocity = entity.getDeltaMovement();
            Vec3 newVelocity = currentVelocity.scale(multiplier);
            entity.setDeltaMovement(newVelocity);
            // This flag is set on both sides.
            entity.hurtMarked = true;

            // On server side, immediately sync the new velocity to tracking clients
            if (!entity.level().isClientSide() && entity.level() instanceof ServerLevel) {
                // 发送自定义速度更新包给客户端
                PacketDistributor.sendToPlayersTrackingEntity(
                    entity,
                    new EntityVelocityUpdateS2CPacket(entity.getId(), newVelocity)
                );
                // Snaps to the entity's own current position and rotation, so nothing moves, then
                // flags the impulse.
                entity.snapTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
                entity.hasImpulse = true;
            }
        }
    }
}
