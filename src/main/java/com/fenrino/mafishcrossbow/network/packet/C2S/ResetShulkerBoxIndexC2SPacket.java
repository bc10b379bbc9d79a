/*
 * Asks the server to clear three custom data components from the crossbows the sender carries: the
 * shulker box index, the stored projectile enchantments and the current projectile index. The
 * payload has no fields, so the codec writes nothing and decoding always builds a new empty
 * record; receiving the packet is the whole message. handle runs on the server thread and walks
 * the non-equipment inventory stacks first, then the main-hand stack.
 */
package com.fenrino.mafishcrossbow.network.packet.C2S;

import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ResetShulkerBoxIndexC2SPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ResetShulkerBoxIndexC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "reset_shulker_box_index"));

    public static final StreamCodec<FriendlyByteBuf, ResetShulkerBoxIndexC2SPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {},
            buf -> new ResetShulkerBoxIndexC2SPacket()
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ResetShulkerBoxIndexC2SPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            // 遍历玩家背包，重置所有弩的索引数据
            for (ItemStack item : player.getInventory().getNonEquipmentItems()) {
                // Only stacks whose item is a CrossbowItem, including subclasses, are touched;
                // every other stack keeps its components.
                if (item.getItem() instanceof CrossbowItem) {
                    item.remove(ModDataConponents.SHULKER_BOX_INDEX.get());
                    item.remove(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
                    item.remove(ModDataConponents.CURRENT_PROJECTILE_INDEX.get());
                }
            }

            ItemStack mainHand = player.getMainHandItem();
            // The held main-hand stack gets the same test and the same three removals.
            if (mainHand.getItem() instanceof CrossbowItem) {
                mainHand.remove(ModDataConponents.SHULKER_BOX_INDEX.get());
                mainHand.remove(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
                mainHand.remove(ModDataConponents.CURRENT_PROJECTILE_INDEX.get());
            }
        });
    }
}
