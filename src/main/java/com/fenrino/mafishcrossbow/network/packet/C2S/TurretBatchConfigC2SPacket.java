/*
 * Applies one setting to many crossbow turrets at once: the client sends a list of positions,
 * which setting to change and a single float value. On the server thread, handle walks the
 * positions in order. It skips any position more than 64 blocks from the player, any without a
 * turret block entity, and any turret whose placer UUID differs from the sender's. Each remaining
 * turret goes through applyConfig, which range-checks the value for that setting. Only accepted
 * changes mark the turret changed, send a block update and count toward the total logged at the
 * end.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 哨戒炮批量设置网络包
 * 用于批量修改多个哨戒炮的配置
 */
public record TurretBatchConfigC2SPacket(
        List<BlockPos> turretPositions,
        ConfigType configType,
        float value
) implements CustomPacketPayload {

    public static final Type<TurretBatchConfigC2SPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "turret_batch_config"));

    /**
     * The position list is written with its length and then each BlockPos, followed by the config
     * type's VAR_INT ordinal and the float; one value is shared by every listed turret.
     */
    public static final StreamCodec<FriendlyByteBuf, TurretBatchConfigC2SPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC.apply(ByteBufCodecs.list()),
            TurretBatchConfigC2SPacket::turretPositions,
            ByteBufCodecs.VAR_INT.map(i -> ConfigType.values()[i], ConfigType::ordinal),
            TurretBatchConfigC2SPacket::configType,
            ByteBufCodecs.FLOAT,
            TurretBatchConfigC2SPacket::value,
            TurretBatchConfigC2SPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Sent by ordinal, so reordering these constants changes how received numbers are read; every
     * setting travels as a float and is cast or compared in applyConfig.
     */
    public enum ConfigType {
        MODE,        // 模式：0 或 1
        FIXED_YAW,   // 固定水平角度
        FIXED_PITCH, // 固定垂直角度
        ENABLED,     // 是否启用
        TARGET_TYPE  // 索敌目标：0 或 1
    }

    /**
     * 服务端处理批量配置包（接收来自客户端的批量更新请求）
     */
    public static void handle(TurretBatchConfigC2SPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            ServerLevel level = player.level();
            int successCount = 0;

            // 遍历所有哨戒炮位置并应用配置
            for (BlockPos pos : packet.turretPositions()) {
                // 检查玩家与哨戒炮的距离
                if (player.blockPosition().distSqr(pos) > 64 * 64) {
                    MafishCrossbow.LOGGER.warn(
                            "Player {} tried to configure turret at {} but it's too far",
                            player.getName().getString(),
                            pos
                    );
                    // Refused positions are skipped rather than ending the batch: a turret 65
                    // blocks off along one axis gives distSqr 4225, over 4096 (64 * 64), and is
                    // passed over while the rest of the list is still processed.
                    continue;
                }

                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (!(blockEntity instanceof CrossbowTurretBlockEntity turret)) {
                    continue;
                }

                // 验证玩家是否是哨戒炮的所有者
                if (!player.getUUID().equals(turret.getPlacerUUID())) {
                    MafishCrossbow.LOGGER.warn(
                            "Player {} tried to configure turret at {} but they don't own it",
                            player.getName().getString(),
                            pos
                    );
                    // A turret with no placer UUID never matches, because equals with a null
                    // argument returns false.
                    continue;
                }

                // 应用配置
                boolean success = applyConfig(turret, packet.configType(), packet.value());

                if (success) {
                    // 标记为已修改
                    turret.setChanged();
                    // Old and new states are the same, so no block changes; the call with flag 3
                    // makes clients refresh this position and pick up the new turret settings.
                    level.sendBlockUpdated(pos, turret.getBlockState(), turret.getBlockState(), 3);
                    successCount++;
                }
            }

            // successCount includes only turrets whose value was accepted; distance, ownership,
            // missing block entity and range rejections are all left out.
            MafishCrossbow.LOGGER.info(
                    "Player {} batch configured {} turrets with {}={}",
                    player.getName().getString(),
                    successCount,
                    packet.configType(),
                    packet.value()
            );
        });
    }

    /**
     * 应用配置到单个哨戒炮
     */
    private static boolean applyConfig(CrossbowTurretBlockEntity turret, ConfigType configType, float value) {
        // Returns whether the value was accepted and set; a rejected value changes nothing on the
        // turret.
        return switch (configType) {
            case MODE -> {
                // The cast truncates toward zero, so 1.9 becomes mode 1 and -0.5 becomes mode 0,
                // both accepted; 2.0 becomes 2 and is rejected.
                int mode = (int) value;
                if (mode >= 0 && mode <= 1) {
                    turret.setMode(mode);
                    yield true;
                }
                yield false;
            }
            case FIXED_YAW -> {
                // Bounds are inclusive, so -180 and 180 are both accepted; NaN fails both
                // comparisons and is rejected.
                if (value >= -180.0f && value <= 180.0f) {
                    turret.setFixedYaw(value);
                    yield true;
                }
                yield false;
            }
            case FIXED_PITCH -> {
                // Pitch uses the same inclusive check over -90 to 90.
                if (value >= -90.0f && value <= 90.0f) {
                    turret.setFixedPitch(value);
                    yield true;
                }
                yield false;
            }
            case ENABLED -> {
                // Never rejected: any nonzero value, including negatives, enables the turret, and
                // 0.0 disables it.
                turret.setEnabled(value != 0.0f);
                yield true;
            }
            case TARGET_TYPE -> {
                // Truncated and range-checked the same way as MODE, so only 0 or 1 after the cast
                // is applied.
                int targetType = (int) value;
                if (targetType >= 0 && targetType <= 1) {
                    turret.setTargetType(targetType);
                    yield true;
                }
                yield false;
            }
        };
    }
}
