/*
 * Payload with no fields under the id mafishcrossbow:curse_event.
 */
package com.fenrino.mafishcrossbow.rougecraft.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Tells the client to show the curse prompt; the client answers with CurseEventResponseC2SPacket.
 */
public record CurseEventS2CPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CurseEventS2CPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "curse_event"));

    /**
     * A unit codec writes no bytes and decodes every message to this one shared instance.
     */
    public static final StreamCodec<FriendlyByteBuf, CurseEventS2CPacket> STREAM_CODEC = StreamCodec.unit(new CurseEventS2CPacket());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
