// Stand-in for Minecraft 1.21.8's net.minecraft.network.VarInt (written for this mod's build; not Mojang's code).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** LEB128-style variable-length ints: 7 bits per byte, high bit set while more bytes follow. */
public final class VarInt {
    private VarInt() {
    }

    public static int read(ByteBuf buffer) {
        int result = 0;
        int shift = 0;
        byte b;
        do {
            b = buffer.readByte();
            result |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 0x80) != 0);
        return result;
    }

    public static ByteBuf write(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
        return buffer;
    }
}
