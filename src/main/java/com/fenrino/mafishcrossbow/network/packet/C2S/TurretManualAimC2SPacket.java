/*
 * Sets a manual aim, as a yaw, a pitch and a confirm flag, for the turret at a given block
 * position. On the server thread the handler accepts only a server player within 64 blocks of that
 * position, a CrossbowTurretBlockEntity at it, and both angles inside -50..50. It then writes the
 * same pair as the turret's fixed angles and as its target angles. Every accepted packet applies
 * the angles, and the confirm flag only adds a debug log line.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TurretManualAimC2SPacket(
        BlockPos turretPos,
        float yaw,
        float pitch,
        boolean isConfirm
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TurretManualAimC2SPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "turret_manual_aim"));

    /**
     * The wire order is position, yaw, pitch, then the confirm boolean, matching the record
     * component order used by the constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, TurretManualAimC2SPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            TurretManualAimC2SPacket::turretPos,
            ByteBufCodecs.FLOAT,
            TurretManualAimC2SPacket::yaw,
            ByteBufCodecs.FLOAT,
            TurretManualAimC2SPacket::pitch,
            ByteBufCodecs.BOOL,
            TurretManualAimC2SPacket::isConfirm,
            TurretManualAimC2SPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final TurretManualAimC2SPacket payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // Checked before the block entity is read, which would load the chunk at a far position.
            if (player.blockPosition().distSqr(payload.turretPos()) > 64 * 64) {
                MafishCrossbow.LOGGER.warn("Player {} tried to configure turret too far away",
                        player.getName().getString());
                return;
            }

            var blockEntity = player.level().getBlockEntity(payload.turretPos());
            // When the block at the position is not a turret, the packet is dropped without a log
            // line.
            if (blockEntity instanceof CrossbowTurretBlockEntity turretEntity) {
                float yaw = payload.yaw();
                float pitch = payload.pitch();

                // Both bounds are inclusive. If either angle falls outside them, the whole packet
                // is rejected and neither angle is applied.
                if (yaw < -50.0f || yaw > 50.0f || pitch < -50.0f || pitch > 50.0f) {
                    MafishCrossbow.LOGGER.warn("Player {} sent invalid angle: yaw={}, pitch={}",
                            player.getName().getString(), yaw, pitch);
                    return;
                }

                // The fixed angles and the target angles both receive the same yaw and pitch.
                turretEntity.setFixedYaw(yaw);
                turretEntity.setFixedPitch(pitch);
                turretEntity.setTargetYawPitch(yaw, pitch);

                // Confirmation does not change the turret state. Every accepted packet has already
                // applied its angles above.
                if (payload.isConfirm()) {
                    MafishCrossbow.LOGGER.debug("Player {} confirmed turret aim: yaw={}, pitch={}",
                            player.getName().getString(), yaw, pitch);
                }
            }
        });
    }
}
