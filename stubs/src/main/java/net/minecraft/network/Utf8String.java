// Stand-in for Minecraft 1.21.8's net.minecraft.network.Utf8String (written for this mod's build; not Mojang's code).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** A string as a var-int byte length then UTF-8 bytes, limited to maxLength chars. */
public final class Utf8String {
    private Utf8String() {
    }

    /**
     * Bad lengths throw IllegalStateException, not the game's DecoderException, and a short buffer
     * fails in readBytes with IndexOutOfBoundsException instead of the game's explicit check.
     */
    public static String read(ByteBuf buffer, int maxLength) {
        int length = VarInt.read(buffer);
        int maxBytes = maxLength * 3;
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        }
        if (length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        byte[] bytes = new byte[length];
        buffer.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        }
        return s;
    }

    public static void write(ByteBuf buffer, CharSequence value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buffer, bytes.length);
        buffer.writeBytes(bytes);
    }
}
