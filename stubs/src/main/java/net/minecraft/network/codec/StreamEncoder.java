// Stand-in for Minecraft 1.21.8's net.minecraft.network.codec.StreamEncoder (written for this mod's build; not Mojang's code).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
