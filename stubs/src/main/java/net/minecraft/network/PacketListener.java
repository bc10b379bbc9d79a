// Stand-in for Minecraft 1.21.8's net.minecraft.network.PacketListener (written for this mod's build; not Mojang's code).
package net.minecraft.network;

/** Something that handles packets of one protocol; the stand-in has no connection, so this only marks handlers. */
public interface PacketListener {
}
