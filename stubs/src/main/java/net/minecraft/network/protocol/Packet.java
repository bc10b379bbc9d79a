// Stand-in for Minecraft 1.21.8's net.minecraft.network.protocol.Packet (written for this mod's build; not Mojang's code).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A message handled by a listener of one protocol. */
public interface Packet<T extends PacketListener> {
}
