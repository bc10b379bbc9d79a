/*
 * Reports the outcome of a preset workbench action from server to client. It carries a success
 * flag, a translation key for the message, an encoded string and a preset name. On the client
 * thread, if the workbench screen is open, the handler replaces the screen's encoded string and
 * preset name only with non-empty values. It then translates the key locally and passes the flag
 * and text to the screen. The server therefore sends keys rather than finished text.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import com.fenrino.mafishcrossbow.gui.CrossbowPresetWorkbenchScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PresetWorkbenchResultS2CPacket(
        boolean success,
        String messageKey,
        String encodedString,
        String presetName
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PresetWorkbenchResultS2CPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "preset_workbench_result"));

    /**
     * All three strings are always on the wire. The handler treats an empty string as "leave this
     * field as it is", so senders pass an empty string rather than omitting a value.
     */
    public static final StreamCodec<FriendlyByteBuf, PresetWorkbenchResultS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, PresetWorkbenchResultS2CPacket::success,
            ByteBufCodecs.STRING_UTF8, PresetWorkbenchResultS2CPacket::messageKey,
            ByteBufCodecs.STRING_UTF8, PresetWorkbenchResultS2CPacket::encodedString,
            ByteBufCodecs.STRING_UTF8, PresetWorkbenchResultS2CPacket::presetName,
            PresetWorkbenchResultS2CPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final PresetWorkbenchResultS2CPacket payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            Screen currentScreen = mc.screen;

            if (currentScreen instanceof CrossbowPresetWorkbenchScreen screen) {
                // Skipping empty values keeps whatever the screen already shows. For example, a
                // failure result with empty strings leaves the player's current text in place.
                if (!payload.encodedString().isEmpty()) {
                    screen.updateEncodedString(payload.encodedString());
                }

                if (!payload.presetName().isEmpty()) {
                    screen.updatePresetName(payload.presetName());
                }

                // The key is resolved with the client's own language data at the moment of
                // display, so the result message appears in the player's chosen language.
                String message = Component.translatable(payload.messageKey()).getString();

                screen.setOperationResult(payload.success(), message);
            }
        });
    }
}
