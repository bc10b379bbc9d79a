/*
 * Carries one turret setting change from client to server as a setting kind plus a single float,
 * and applies it to the turret menu the sender has open. The codec writes the kind as its enum
 * ordinal in a VarInt, then the float. On the server thread the handler first requires a server
 * player whose open menu is a CrossbowTurretMenu that is still valid for them. It then
 * range-checks the value for that kind and calls the matching menu setter. Rejected values are
 * only logged.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.gui.CrossbowTurretMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TurretConfigC2SPacket(
        ConfigType configType,
        float value
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TurretConfigC2SPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "turret_config"));

    /**
     * Ordinal encoding makes the constant order of ConfigType part of the wire format, so
     * FIXED_PITCH travels as 2 and reordering the constants changes which setting a received
     * number selects.
     */
    public static final StreamCodec<FriendlyByteBuf, TurretConfigC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT.map(
                    i -> ConfigType.values()[i],
                    ConfigType::ordinal
            ),
            TurretConfigC2SPacket::configType,
            ByteBufCodecs.FLOAT,
            TurretConfigC2SPacket::value,
            TurretConfigC2SPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final TurretConfigC2SPacket payload, final IPayloadContext context) {
        // The checks and setter calls run inside enqueueWork, on the main server thread, where the
        // player's open menu is read and changed.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // The packet carries no position, so the change can only reach the turret whose menu
            // the player currently has open.
            if (!(player.containerMenu instanceof CrossbowTurretMenu menu)) {
                MafishCrossbow.LOGGER.warn("Player {} tried to configure turret but container is not CrossbowTurretMenu",
                        player.getName().getString());
                return;
            }

            if (!menu.stillValid(player)) {
                MafishCrossbow.LOGGER.warn("Player {} tried to configure turret but menu is invalid",
                        player.getName().getString());
                return;
            }

            switch (payload.configType()) {
                case MODE -> {
                    // The cast truncates toward zero, so 1.7 becomes 1 and -0.5 becomes 0, and
                    // both are accepted.
                    int mode = (int) payload.value();
                    if (mode >= 0 && mode <= 1) {
                        menu.setMode(mode);
                    } else {
                        MafishCrossbow.LOGGER.warn("Invalid mode value: {}", mode);
                    }
                }
                case FIXED_YAW -> {
                    float yaw = payload.value();
                    // Both bounds are inclusive. A NaN fails both comparisons and is logged as
                    // invalid.
                    if (yaw >= -180 && yaw <= 180) {
                        menu.setFixedYaw(yaw);
                    } else {
                        MafishCrossbow.LOGGER.warn("Invalid yaw value: {}", yaw);
                    }
                }
                case FIXED_PITCH -> {
                    float pitch = payload.value();
                    if (pitch >= -90 && pitch <= 90) {
                        menu.setFixedPitch(pitch);
                    } else {
                        MafishCrossbow.LOGGER.warn("Invalid pitch value: {}", pitch);
                    }
                }
                case ENABLED -> {
                    // Any nonzero value enables, including negatives and NaN; only 0.0 or -0.0
                    // disables.
                    boolean enabled = payload.value() != 0;
                    menu.setEnabled(enabled);
                }
                case TARGET_TYPE -> {
                    // This uses the same truncating cast and inclusive 0..1 check as MODE.
                    int targetType = (int) payload.value();
                    if (targetType >= 0 && targetType <= 1) {
                        menu.setTargetType(targetType);
                    } else {
                        MafishCrossbow.LOGGER.warn("Invalid target type value: {}", targetType);
                    }
                }
            }
        });
    }

    public enum ConfigType {
        MODE,
        FIXED_YAW,
        FIXED_PITCH,
        ENABLED,
        TARGET_TYPE
    }
}
