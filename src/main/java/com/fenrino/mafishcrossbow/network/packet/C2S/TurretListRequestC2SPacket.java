/*
 * An empty request from the client, answered by the server with a TurretListResponseS2CPacket that
 * lists the sender's own turrets near them. On the server thread the handler walks every block
 * position in a cube reaching 128 blocks each way from the player. It keeps each
 * CrossbowTurretBlockEntity whose placer UUID equals the player's, recording its position, mode,
 * enabled flag and squared distance. The list is sorted nearest first, sent back to that player
 * only, and its size is logged.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;
import com.fenrino.mafishcrossbow.network.packet.S2C.TurretListResponseS2CPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TurretListRequestC2SPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TurretListRequestC2SPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "turret_list_request"));

    /**
     * The record has no fields, so the unit codec writes no bytes and every decode yields this one
     * instance.
     */
    public static final StreamCodec<FriendlyByteBuf, TurretListRequestC2SPacket> STREAM_CODEC =
            StreamCodec.unit(new TurretListRequestC2SPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final TurretListRequestC2SPacket payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            ServerLevel level = player.level();
            BlockPos playerPos = player.blockPosition();

            List<TurretListResponseS2CPacket.TurretInfo> turrets = new ArrayList<>();
            // The cube spans 257 positions on each axis, from -128 to +128 inclusive, which gives
            // about 17 million getBlockEntity lookups per request.
            int scanRange = 128;

            // Collect the turrets placed by this player inside a cube around them
            BlockPos.betweenClosed(
                    playerPos.offset(-scanRange, -scanRange, -scanRange),
                    playerPos.offset(scanRange, scanRange, scanRange)
            ).forEach(pos -> {
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (blockEntity instanceof CrossbowTurretBlockEntity turret) {
                    // equals is called on the player's UUID, so a turret with no stored placer
                    // never matches and is not listed.
                    if (player.getUUID().equals(turret.getPlacerUUID())) {
                        // An immutable copy is taken because betweenClosed hands out one mutable
                        // position that moves on at each step, and keeping it would leave every
                        // entry pointing at the last position.
                        turrets.add(new TurretListResponseS2CPacket.TurretInfo(
                                pos.immutable(),
                                turret.getMode(),
                                turret.isEnabled(),
                                playerPos.distSqr(pos)
                        ));
                    }
                }
            });

            // distance holds distSqr, the squared distance, which sorts in the same order as true
            // distance. A turret 3 blocks east and 4 up has a distance of 25.
            turrets.sort(Comparator.comparingDouble(TurretListResponseS2CPacket.TurretInfo::distance));

            TurretListResponseS2CPacket response = new TurretListResponseS2CPacket(turrets);
            PacketDistributor.sendToPlayer(player, response);

            MafishCrossbow.LOGGER.info("Player {} requested turret list, found {} turrets within {} blocks",
                    player.getName().getString(), turrets.size(), scanRange);
        });
    }
}
