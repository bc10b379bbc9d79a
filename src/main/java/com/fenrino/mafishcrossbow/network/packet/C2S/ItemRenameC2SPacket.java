/*
 * Sends the text typed into the enchantment-table rename field to the server as one UTF-8 string.
 * handle runs on the server thread and forwards the name to the player's open
 * EnchantmentTableMenu. It does so only when the sender is a server player and that menu is of
 * this type and still valid; otherwise it logs a warning and drops the request.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.gui.EnchantmentTableMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 物品重命名包
 * 处理附魔台物品重命名
 */
public record ItemRenameC2SPacket(
        String itemName
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ItemRenameC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "item_rename"));

    /**
     * The record has a single field, so the whole wire form is that string; an empty string is
     * passed to setItemName like any other name.
     */
    public static final StreamCodec<FriendlyByteBuf, ItemRenameC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            ItemRenameC2SPacket::itemName,
            ItemRenameC2SPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ItemRenameC2SPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            var menu = player.containerMenu;
            if (!(menu instanceof EnchantmentTableMenu enchantmentMenu)) {
                MafishCrossbow.LOGGER.warn("Player {} tried to rename item but container is not EnchantmentTableMenu",
                        player.getName().getString());
                return;
            }

            // Validity is checked on every packet, so a name arriving after the menu stopped being
            // valid for this player is logged and ignored.
            if (!enchantmentMenu.stillValid(player)) {
                MafishCrossbow.LOGGER.warn("Player {} tried to rename item but menu is invalid",
                        player.getName().getString());
                return;
            }

            // 设置物品名称
            enchantmentMenu.setItemName(payload.itemName());
        });
    }
}
