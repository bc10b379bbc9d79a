// Stand-in for NeoForge 21.8's attachment syncing (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.attachment;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.Entity;

/**
 * Copies a synced attachment of a server-side entity to the client's entity with the same id (or
 * the client's player for the server player of the same profile), encoding and decoding the value
 * with the type's stream codec as the network would.
 */
final class AttachmentSync {
    private AttachmentSync() {
    }

    static void sync(AttachmentHolder holder, AttachmentType<?> type) {
        if (type.syncCodec == null || !(holder instanceof Entity entity) || entity.level().isClientSide) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.level == null) {
            return;
        }
        Entity target = null;
        if (minecraft.player != null && minecraft.player.getUUID().equals(entity.getUUID())) {
            target = minecraft.player;
        } else {
            target = minecraft.level.getEntity(entity.getId());
        }
        if (target == null || target == entity) {
            return;
        }
        copy(entity, target, type);
    }

    private static <T> void copy(Entity from, Entity to, AttachmentType<T> type) {
        T value = from.getExistingDataOrNull(type);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), from.level().registryAccess());
        try {
            if (value == null) {
                to.removeData(type);
                return;
            }
            @SuppressWarnings("unchecked")
            StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) type.syncCodec;
            codec.encode(buf, value);
            T decoded = codec.decode(buf);
            to.setData(type, decoded);
        } finally {
            buf.release();
        }
    }
}
