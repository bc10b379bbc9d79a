/*
 * Carries a client request to add, remove or change the level of one enchantment in an open
 * EnchantmentTableMenu, sent as an operation ordinal, a registry id and a var-int level. On the
 * server, handle defers its work to the main thread and then checks, in this order, that the
 * sender is a server player, that its open container is an EnchantmentTableMenu still valid for
 * that player, and that the id names a registered enchantment. Any failed check logs a warning or
 * simply returns, and nothing changes. Only after the chosen menu call does it ask the menu to
 * rebuild its result, so the output reflects the edit.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.gui.EnchantmentTableMenu;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 附魔修改包
 * 处理附魔的添加、移除和等级修改
 */
public record EnchantmentModifyC2SPacket(
        Operation operation,
        ResourceLocation enchantmentId,
        int level
) implements CustomPacketPayload {

    /**
     * Identifies this payload on the wire; type() returns it so the networking layer can route the
     * packet to handle.
     */
    public static final CustomPacketPayload.Type<EnchantmentModifyC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "enchantment_modify"));

    /**
     * Fields are written as operation, enchantment id, then level, and read back in the same order
     * into the record constructor, so reordering these entries changes the byte layout for both
     * ends.
     */
    public static final StreamCodec<FriendlyByteBuf, EnchantmentModifyC2SPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.fromCodec(Operation.CODEC),
            EnchantmentModifyC2SPacket::operation,
            ResourceLocation.STREAM_CODEC,
            EnchantmentModifyC2SPacket::enchantmentId,
            ByteBufCodecs.VAR_INT,
            EnchantmentModifyC2SPacket::level,
            EnchantmentModifyC2SPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(EnchantmentModifyC2SPacket payload, IPayloadContext context) {
        // The menu and the registry are game state, so the check-and-edit sequence is queued onto
        // the server thread rather than run on the network thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            var menu = player.containerMenu;
            if (!(menu instanceof EnchantmentTableMenu enchantmentMenu)) {
                MafishCrossbow.LOGGER.warn("Player {} tried to modify enchantment but container is not EnchantmentTableMenu",
                        player.getName().getString());
                return;
            }

            if (!enchantmentMenu.stillValid(player)) {
                MafishCrossbow.LOGGER.warn("Player {} tried to modify enchantment but menu is invalid",
                        player.getName().getString());
                return;
            }

            // 获取附魔引用
            var enchantmentKey = ResourceKey.create(
                    Registries.ENCHANTMENT,
                    payload.enchantmentId()
            );

            // lookupOrThrow or getOrThrow throws for an id with no registered enchantment; the
            // catch turns that into a warning and an early return, so an unknown id never reaches
            // the menu.
            Holder.Reference<Enchantment> enchantmentHolder;
            try {
                enchantmentHolder = player.level().registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(enchantmentKey);
            } catch (Exception e) {
                MafishCrossbow.LOGGER.warn("Invalid enchantment: {}", payload.enchantmentId());
                return;
            }

            // ADD and SET_LEVEL pass the client's level through unchanged; REMOVE ignores it, so
            // for REMOVE the level field may hold any value.
            switch (payload.operation()) {
                case ADD -> enchantmentMenu.addEnchantment(enchantmentHolder, payload.level());
                case REMOVE -> enchantmentMenu.removeEnchantment(enchantmentHolder);
                case SET_LEVEL -> enchantmentMenu.setEnchantmentLevel(enchantmentHolder, payload.level());
            }

            // 附魔已修改，重新生成结果
            enchantmentMenu.createResult();
        });
    }

    public enum Operation {
        ADD,
        REMOVE,
        SET_LEVEL;

        /**
         * Each constant is encoded as its ordinal, so SET_LEVEL is sent as 2 and mapped back with
         * values()[2]; adding or reordering constants changes what a received number means.
         */
        public static final Codec<Operation> CODEC =
                Codec.INT.xmap(i -> values()[i], Operation::ordinal);
    }
}
