/*
 * Carries one boolean from client to server. handle queues the work on the main thread, checks
 * that the sender is a ServerPlayer, and passes that player to one of
 * MafishCrossbowEnchantSelector's two offer methods depending on the boolean.
 */
package com.fenrino.mafishcrossbow.rougecraft.network;

import com.fenrino.mafishcrossbow.rougecraft.integration.MafishCrossbowEnchantSelector;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The player's answer to the curse prompt: accepted takes the curse offer, declined the normal one.
 */
public record CurseEventResponseC2SPacket(boolean accepted) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<CurseEventResponseC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "curse_event_response"));

    /**
     * The whole payload is a single boolean written with ByteBufCodecs.BOOL.
     */
    public static final StreamCodec<FriendlyByteBuf, CurseEventResponseC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            CurseEventResponseC2SPacket::accepted,
            CurseEventResponseC2SPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CurseEventResponseC2SPacket payload, IPayloadContext context) {
        // enqueueWork defers the body to the main thread, where calls that touch the player and
        // the world belong.
        context.enqueueWork(() -> {
            // A context player that is not a ServerPlayer ends the handler without making any
            // offer.
            if (!(context.player() instanceof ServerPlayer player)) return;

            if (payload.accepted()) {
                MafishCrossbowEnchantSelector.offerCurseChoice(player);
            } else {
                MafishCrossbowEnchantSelector.offerNormalChoice(player);
            }
        });
    }
}
