/*
 * Lets the player decline the current offer from the client. This is an empty client-to-server
 * payload; its handler runs on the main server thread and gives the sending server player to
 * MafishCrossbowEnchantSelector.skipChoice.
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
 * The player skips the offered enchantments.
 */
public record SkipEnchantmentC2SPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SkipEnchantmentC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "skip_enchantment"));

    /**
     * There are no fields to send, so the unit codec writes nothing and each decode returns the
     * same instance.
     */
    public static final StreamCodec<FriendlyByteBuf, SkipEnchantmentC2SPacket> STREAM_CODEC = StreamCodec.unit(new SkipEnchantmentC2SPacket());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SkipEnchantmentC2SPacket payload, IPayloadContext context) {
        // The skip is queued onto the server thread so that selector state changes in game order.
        context.enqueueWork(() -> {
            // A context player that is not a ServerPlayer ends the work silently.
            if (!(context.player() instanceof ServerPlayer player)) return;

            MafishCrossbowEnchantSelector.skipChoice(player);
        });
    }
}
