// Stand-in for Minecraft 1.21.8's net.minecraft.network.protocol.game.ClientGamePacketListener (written for this mod's build; not Mojang's code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The client side of the play protocol; here only the packets the stand-in sends. */
public interface ClientGamePacketListener extends PacketListener {
}
