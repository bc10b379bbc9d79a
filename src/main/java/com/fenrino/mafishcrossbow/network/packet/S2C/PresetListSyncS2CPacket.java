/*
 * The server pushes a list of presets, each a name plus three flags, to the client. The codec
 * writes the list as a collection of PresetInfo entries, and each entry writes its fields in
 * record order. On the client thread, the handler passes the decoded list to the preset workbench
 * screen, but only when that screen is the one currently shown. Otherwise the list is discarded,
 * and nothing here keeps it for later.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import com.fenrino.mafishcrossbow.gui.CrossbowPresetWorkbenchScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PresetListSyncS2CPacket(List<PresetInfo> presets) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<PresetListSyncS2CPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "preset_list_sync"));

    /**
     * The collection codec writes the element count as a VarInt, then each entry, and decodes into
     * a new ArrayList. An empty preset list costs a single byte.
     */
    public static final StreamCodec<FriendlyByteBuf, PresetListSyncS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, PresetInfo.STREAM_CODEC),
            PresetListSyncS2CPacket::presets,
            PresetListSyncS2CPacket::new
    );

    public record PresetInfo(
            String name,
            boolean addToLootPool,
            boolean isBuiltIn,
            boolean isDynamic
    ) {
        /**
         * Each entry is a VarInt-length-prefixed UTF-8 name followed by three one-byte booleans. A
         * preset named "abc" takes 1 + 3 + 3 = 7 bytes.
         */
        public static final StreamCodec<FriendlyByteBuf, PresetInfo> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8,
                PresetInfo::name,
                ByteBufCodecs.BOOL,
                PresetInfo::addToLootPool,
                ByteBufCodecs.BOOL,
                PresetInfo::isBuiltIn,
                ByteBufCodecs.BOOL,
                PresetInfo::isDynamic,
                PresetInfo::new
        );
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final PresetListSyncS2CPacket payload, final IPayloadContext context) {
        // The screen is read and updated inside enqueueWork, on the client main thread, where
        // mc.screen and screen widgets are accessed.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            Screen currentScreen = mc.screen;

            // If the player has closed or switched screens before the packet arrives, the
            // instanceof check fails and the update is dropped.
            if (currentScreen instanceof CrossbowPresetWorkbenchScreen screen) {
                screen.updatePresetList(payload.presets());
            }
        });
    }
}
