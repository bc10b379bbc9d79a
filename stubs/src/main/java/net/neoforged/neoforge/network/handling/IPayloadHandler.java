// Stand-in for NeoForge 21.8's net.neoforged.neoforge.network.handling.IPayloadHandler (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface IPayloadHandler<T extends CustomPacketPayload> {
    void handle(T payload, IPayloadContext context);
}
