/*
 * Carries a press of the open-enchant-menu key from client to server. It has no fields; the server
 * handler moves to the main thread and gives the sending server player to
 * MafishCrossbowEnchantSelector.onKeyPress.
 */
package com.fenrino.mafishcrossbow.rougecraft.network;

import com.fenrino.mafishcrossbow.rougecraft.integration.MafishCrossbowEnchantSelector;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent when the player presses the open-enchant-menu key.
 */
public record OpenEnchantMenuC2SPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<OpenEnchantMenuC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "open_enchant_menu"));

    /**
     * The record has no state, so the unit codec writes no bytes and each decode yields this one
     * shared instance.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenEnchantMenuC2SPacket> STREAM_CODEC = StreamCodec.unit(new OpenEnchantMenuC2SPacket());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenEnchantMenuC2SPacket payload, IPayloadContext context) {
        // enqueueWork runs the lambda on the main server thread, not the network thread, so the
        // selector can change player and world state there.
        context.enqueueWork(() -> {
            // A sender that is not a ServerPlayer is dropped without any reply.
            if (!(context.player() instanceof ServerPlayer player)) return;

            MafishCrossbowEnchantSelector.onKeyPress(player);
        });
    }
}
