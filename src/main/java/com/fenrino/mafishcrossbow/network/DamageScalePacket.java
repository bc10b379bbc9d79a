/*
 * Carries one entity's damage multiplier from the server to the client and applies it on the
 * client's main thread. The codec writes the network entity id as a variable-length int, then the
 * scale as a float. The handler stores any scale other than 1.0 in DamageScaleManager and clears
 * the entity's entry when the scale is exactly 1.0, so 1.0 means no scaling.
 */
package com.fenrino.mafishcrossbow.network;

import com.fenrino.mafishcrossbow.mixinhandler.damage.DamageScaleManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 伤害缩放同步数据包 —— 服务器→客户端
 *
 * <p><b>数据内容：</b>实体网络 ID（int）以及对应的伤害倍率（float）。
 * 客户端收到后更新本地缓存。
 *
 * @param entityId 实体的网络 ID
 * @param scale    该实体的伤害倍率
 */
public record DamageScalePacket(int entityId, float scale) implements CustomPacketPayload {

    public static final Type<DamageScalePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "damage_scale"));

    /**
     * The field order in composite sets the wire order: id first, then scale. Sender and receiver
     * must both use this codec.
     */
    public static final StreamCodec<ByteBuf, DamageScalePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, DamageScalePacket::entityId,
            ByteBufCodecs.FLOAT,   DamageScalePacket::scale,
            DamageScalePacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** 客户端处理：更新伤害倍率缓存，值为 1.0 时清除缓存 */
    public static void handle(DamageScalePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The comparison is exact, so a scale of 0.9999 is stored rather than cleared.
            if (packet.scale != 1.0f) {
                DamageScaleManager.setScale(packet.entityId, packet.scale);
            } else {
                DamageScaleManager.clearScale(packet.entityId);
            }
        });
    }
}
