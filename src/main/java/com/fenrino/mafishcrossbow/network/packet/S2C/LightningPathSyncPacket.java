/*
 * Sends an entity id with an ordered list of 3D points to the client. Instead of composed codecs,
 * the stream codec delegates to hand-written encode and decode methods. These write the id and the
 * point count as fixed 4-byte ints, followed by three doubles for each point.
 */
package com.fenrino.mafishcrossbow.network.packet.S2C;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record LightningPathSyncPacket(int entityId, List<Vec3> pathPoints) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<LightningPathSyncPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "lightning_path_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LightningPathSyncPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> LightningPathSyncPacket.encode(buffer, packet),
            buffer -> LightningPathSyncPacket.decode(buffer)
    );

    /**
     * Each packet takes 8 bytes for the id and count, plus 24 bytes for each point. A 10-point
     * path is therefore 8 + 240 = 248 bytes.
     */
    private static void encode(RegistryFriendlyByteBuf buffer, LightningPathSyncPacket packet) {
        buffer.writeInt(packet.entityId);
        buffer.writeInt(packet.pathPoints.size());

        for (Vec3 point : packet.pathPoints) {
            buffer.writeDouble(point.x);
            buffer.writeDouble(point.y);
            buffer.writeDouble(point.z);
        }
    }

    /**
     * Decoding must read in the same order encode writes: id, count, then x, y, z for each point.
     */
    private static LightningPathSyncPacket decode(RegistryFriendlyByteBuf buffer) {
        int entityId = buffer.readInt();
        int size = buffer.readInt();

        List<Vec3> points = new ArrayList<>();
        // The loop count comes from the buffer, so a count of 0 yields an empty list. Points are
        // rebuilt in the order they were written.
        for (int i = 0; i < size; i++) {
            double x = buffer.readDouble();
            double y = buffer.readDouble();
            double z = buffer.readDouble();
            points.add(new Vec3(x, y, z));
        }

        return new LightningPathSyncPacket(entityId, points);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static class Handler implements IPayloadHandler<LightningPathSyncPacket> {
        @Override
        public void handle(LightningPathSyncPacket data, IPayloadContext context) {
        }
    }
}
