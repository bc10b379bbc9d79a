// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.network.ClientPacketDistributor (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Sends server-bound payloads from the client. */
public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.sendToServer(payload);
        for (CustomPacketPayload p : payloads) {
            NetworkRegistry.sendToServer(p);
        }
    }
}
