/*
 * Carries an entity's network id and a new motion vector under the id
 * mafishcrossbow:entity_velocity_update. The codec encodes the fields through the record's
 * accessors and rebuilds the record with its constructor.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Sets the motion of an entity on the client, after the server changed it outside the entity's own tick.
 */
public record EntityVelocityUpdateS2CPacket(int entityId, Vec3 velocity) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EntityVelocityUpdateS2CPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "entity_velocity_update"));

    /**
     * Fields are written in the order listed, the id first as a VAR_INT so small ids take fewer
     * bytes, then the velocity; reading uses the same order.
     */
    public static final StreamCodec<ByteBuf, EntityVelocityUpdateS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, EntityVelocityUpdateS2CPacket::entityId,
            Vec3.STREAM_CODEC,     EntityVelocityUpdateS2CPacket::velocity,
            EntityVelocityUpdateS2CPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
