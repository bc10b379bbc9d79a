/*
 * Server-to-client payload carrying a list of turret entries, each a block position, an integer
 * mode, an enabled flag and a distance. STREAM_CODEC writes the list through TurretInfo's codec
 * and rebuilds the record on read. handle then runs on the client thread, where it only logs how
 * many entries arrived, and only while a CrossbowTurretScreen is open.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.gui.CrossbowTurretScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 炮台列表响应包 - 服务器发送给客户端
 * 包含炮台信息列表
 */
public record TurretListResponseS2CPacket(List<TurretInfo> turrets) implements CustomPacketPayload {
    /**
     * The namespaced id that identifies this payload on the network channel; the type() override
     * below returns it.
     */
    public static final CustomPacketPayload.Type<TurretListResponseS2CPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "turret_list_response"));

    /**
     * The list codec writes the element count and then each TurretInfo in order; decoding builds
     * the list first and then calls the record constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, TurretListResponseS2CPacket> STREAM_CODEC = StreamCodec.composite(
            TurretInfo.STREAM_CODEC.apply(ByteBufCodecs.list()), TurretListResponseS2CPacket::turrets,
            TurretListResponseS2CPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(TurretListResponseS2CPacket payload, IPayloadContext context) {
        // enqueueWork moves the body onto the client thread, so reading mc.screen does not race
        // with rendering.
        context.enqueueWork(() -> {
            // 在客户端线程上记录收到的炮台列表
            Minecraft mc = Minecraft.getInstance();

            Screen currentScreen = mc.screen;

            // With any other screen or none open, the packet has no effect, and the list is not
            // stored anywhere.
            if (currentScreen instanceof CrossbowTurretScreen screen) {
                MafishCrossbow.LOGGER.info("Received turret list with {} turrets", payload.turrets().size());
            }
        });
    }

    /**
     * 炮台信息类
     */
    public record TurretInfo(
            BlockPos pos,
            int mode,
            boolean enabled,
            double distance
    ) {
        /**
         * Fields are written in this order: pos, mode as a var-int, enabled as one byte, distance
         * as a double. The decoder reads them back in the same order, so reordering a line changes
         * the wire format.
         */
        public static final StreamCodec<FriendlyByteBuf, TurretInfo> STREAM_CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, TurretInfo::pos,
                ByteBufCodecs.VAR_INT, TurretInfo::mode,
                ByteBufCodecs.BOOL, TurretInfo::enabled,
                ByteBufCodecs.DOUBLE, TurretInfo::distance,
                TurretInfo::new
        );
    }
}
