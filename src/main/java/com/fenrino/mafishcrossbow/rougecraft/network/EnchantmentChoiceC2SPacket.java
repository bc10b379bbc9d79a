/*
 * Carries one integer from client to server. handle queues the work on the main thread and, when
 * the sender is a ServerPlayer, passes the number to MafishCrossbowEnchantSelector.applyChoice as
 * received.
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
 * The offered enchantment the player picked, 1-based.
 */
public record EnchantmentChoiceC2SPacket(int choice) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<EnchantmentChoiceC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "enchantment_choice"));

    /**
     * The choice is written as a VAR_INT, so a small number such as 1 to 3 takes a single byte.
     */
    public static final StreamCodec<FriendlyByteBuf, EnchantmentChoiceC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            EnchantmentChoiceC2SPacket::choice,
            EnchantmentChoiceC2SPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(EnchantmentChoiceC2SPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The body waits for the main thread; a context player that is not a ServerPlayer
            // applies nothing.
            if (!(context.player() instanceof ServerPlayer player)) return;

            MafishCrossbowEnchantSelector.applyChoice(player, payload.choice());
        });
    }
}
