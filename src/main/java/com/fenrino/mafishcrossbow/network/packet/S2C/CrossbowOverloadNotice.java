/*
 * A server-to-client record carrying a name and an int depth. Its codec works on a plain ByteBuf,
 * writing the name as a length-prefixed UTF-8 string and then the depth as a VarInt. Since neither
 * field needs registry data, no RegistryFriendlyByteBuf is needed. Decoding rebuilds the record
 * through its canonical constructor in the same field order.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CrossbowOverloadNotice(String name, int depth) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<CrossbowOverloadNotice> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "crossbow_overload"));

    public static final StreamCodec<ByteBuf, CrossbowOverloadNotice> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, CrossbowOverloadNotice::name,
            ByteBufCodecs.VAR_INT,      CrossbowOverloadNotice::depth,
            CrossbowOverloadNotice::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
