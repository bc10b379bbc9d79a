package com.fenrino.mafishcrossbow.rougecraft.network;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * The enchantments offered to the player; title is empty for a normal offer and the curse mode title
 * for a curse offer.
 */
public record EnchantmentOptionsS2CPacket(String title, List<EnchantOption> options) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<EnchantmentOptionsS2CPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "enchantment_options"));

    public static final StreamCodec<FriendlyByteBuf, EnchantmentOptionsS2CPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            EnchantmentOptionsS2CPacket::title,
            EnchantOption.STREAM_CODEC.apply(ByteBufCodecs.list()),
            EnchantmentOptionsS2CPacket::options,
            EnchantmentOptionsS2CPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * One offered enchantment; displayName is a translation key, optionally followed by " §7+ " and more text.
     */
    public record EnchantOption(ResourceLocation enchantmentId, String displayName) {
        public static final StreamCodec<FriendlyByteBuf, EnchantOption> STREAM_CODEC = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC,
                EnchantOption::enchantmentId,
                ByteBufCodecs.STRING_UTF8,
                EnchantOption::displayName,
                EnchantOption::new
        );
    }
}
