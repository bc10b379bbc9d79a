/*
 * A server-to-client payload carrying two item stacks and an int id, held in mutable public
 * fields. The hand-written write method and the reading constructor are joined into a codec by
 * CustomPacketPayload.codec. On the wire the crossbow stack comes first, then the bundle stack,
 * then the id as a VarInt. The first constructor takes its arguments in a different order: bundle,
 * crossbow, id.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class BundleProjectileS2CPacket implements CustomPacketPayload {
    public static Type<BundleProjectileS2CPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "bundle_projectile_s2c"));
    /**
     * The codec is typed over FriendlyByteBuf, but both directions cast to
     * RegistryFriendlyByteBuf, which ItemStack's codec needs for registry access. The buffer
     * actually passed in must therefore be a RegistryFriendlyByteBuf.
     */
    public static final StreamCodec<FriendlyByteBuf, BundleProjectileS2CPacket> STREAM_CODEC = CustomPacketPayload.codec(
            BundleProjectileS2CPacket::write, BundleProjectileS2CPacket::new
    );

    public int id;
    public ItemStack carriedBundle;
    public ItemStack sourceCrossbow;

    public BundleProjectileS2CPacket(ItemStack carriedBundle, ItemStack sourceCrossbow, int id) {
        this.sourceCrossbow = sourceCrossbow;
        this.carriedBundle = carriedBundle;
        this.id = id;
    }

    /**
     * Fields are read in exactly the order write emits them, so any change to one side must be
     * mirrored on the other.
     */
    public BundleProjectileS2CPacket(FriendlyByteBuf buf) {
        this.sourceCrossbow = ItemStack.STREAM_CODEC.decode((RegistryFriendlyByteBuf) buf);
        this.carriedBundle = ItemStack.STREAM_CODEC.decode((RegistryFriendlyByteBuf) buf);
        this.id = buf.readVarInt();
    }

    public void write(FriendlyByteBuf buf) {
        ItemStack.STREAM_CODEC.encode((RegistryFriendlyByteBuf) buf, this.sourceCrossbow);
        ItemStack.STREAM_CODEC.encode((RegistryFriendlyByteBuf) buf, this.carriedBundle);
        buf.writeVarInt(this.id);
    }

    public static void handle(BundleProjectileS2CPacket data, IPayloadContext context) {

    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
