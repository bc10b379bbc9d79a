// Stand-in for NeoForge 21.8's payload registry and in-process delivery (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the payloads registered through {@link PayloadRegistrar} and delivers them inside the one
 * process: a payload is encoded with its stream codec into a buffer, decoded again, and the
 * decoded copy goes to the handler of the receiving side, whose context player is that side's
 * player (the client's local player, or the server player of the client's profile).
 */
public final class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new ConcurrentHashMap<>();
    /** How many server-bound payloads are being handled right now (on the caller's thread). */
    private static int serverBoundDepth;

    private NetworkRegistry() {
    }

    private record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, @Nullable IPayloadHandler<T> clientHandler,
            @Nullable IPayloadHandler<T> serverHandler, String version, boolean optional) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, @Nullable IPayloadHandler<T> clientHandler,
            @Nullable IPayloadHandler<T> serverHandler, String version, boolean optional) {
        ResourceLocation id = type.id();
        if (PAYLOADS.putIfAbsent(id, new Registration<>(type, codec, clientHandler, serverHandler, version, optional)) != null) {
            throw new IllegalStateException("Payload " + id + " is already registered");
        }
    }

    /** Delivers a client-bound payload to the client if {@code target} is the client's player. */
    public static void sendToClient(ServerPlayer target, CustomPacketPayload payload) {
        Registration<?> registration = registration(payload, true);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null || !minecraft.player.getUUID().equals(target.getUUID())) {
            return;
        }
        Player clientPlayer = minecraft.player;
        if (serverBoundDepth > 0) {
            // A reply to a client's payload: as over a connection, the client reads it on its next
            // tick, after the code that sent the payload has finished.
            minecraft.tell(() -> deliver(registration, payload, clientPlayer, target.level().registryAccess(), true));
            return;
        }
        deliver(registration, payload, clientPlayer, target.level().registryAccess(), true);
    }

    /** Delivers a server-bound payload from the client's player to the integrated server. */
    public static void sendToServer(CustomPacketPayload payload) {
        Registration<?> registration = registration(payload, false);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null) {
            throw new IllegalStateException("Cannot send " + payload.type().id() + " to the server: no client player");
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer serverPlayer = server == null ? null : server.getPlayerList().getPlayer(minecraft.player.getUUID());
        if (serverPlayer == null) {
            throw new IllegalStateException("Cannot send " + payload.type().id() + " to the server: the player is not on a server");
        }
        serverBoundDepth++;
        try {
            deliver(registration, payload, serverPlayer, serverPlayer.level().registryAccess(), false);
        } finally {
            serverBoundDepth--;
        }
    }

    private static Registration<?> registration(CustomPacketPayload payload, boolean toClient) {
        Registration<?> registration = PAYLOADS.get(payload.type().id());
        if (registration == null || (toClient ? registration.clientHandler() : registration.serverHandler()) == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the "
                    + (toClient ? "client" : "server") + ": no handler is registered for that side");
        }
        return registration;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Registration<T> registration, CustomPacketPayload payload,
            Player receiver, RegistryAccess registryAccess, boolean toClient) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess);
        try {
            registration.codec().encode(buf, (T) payload);
            T decoded = registration.codec().decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + registration.type().id() + " left " + buf.readableBytes()
                        + " unread bytes after decoding");
            }
            IPayloadHandler<T> handler = toClient ? registration.clientHandler() : registration.serverHandler();
            handler.handle(decoded, new Context(receiver, toClient));
        } finally {
            buf.release();
        }
    }

    private record Context(Player player, boolean clientSide) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
