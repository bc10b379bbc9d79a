/*
 * Carries one world position under the id mafishcrossbow:custom_wind_charge. The codec writes and
 * reads only that Vec3, using the record's accessor to encode and its constructor to decode.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Where a custom wind charge bursts, for the client to show the burst.
 */
public record CustomWindChargeS2CPacket(Vec3 position) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<CustomWindChargeS2CPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "custom_wind_charge"));

    /**
     * The wire form is just the three coordinates from Vec3.STREAM_CODEC, with nothing before or
     * after them.
     */
    public static final StreamCodec<ByteBuf, CustomWindChargeS2CPacket> STREAM_CODEC = StreamCodec.composite(
            Vec3.STREAM_CODEC, CustomWindChargeS2CPacket::position,
            CustomWindChargeS2CPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
