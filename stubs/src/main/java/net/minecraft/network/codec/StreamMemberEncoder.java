// Stand-in for Minecraft 1.21.8's net.minecraft.network.codec.StreamMemberEncoder (written for this mod's build; not Mojang's code).
package net.minecraft.network.codec;

/** An encoder written as a method of the value: {@code value.write(buffer)}. */
@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
