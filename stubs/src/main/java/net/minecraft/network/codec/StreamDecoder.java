// Stand-in for Minecraft 1.21.8's net.minecraft.network.codec.StreamDecoder (written for this mod's build; not Mojang's code).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
