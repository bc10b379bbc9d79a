// Stand-in for Minecraft 1.21.8's com.mojang.blaze3d.vertex.ByteBufferBuilder (written for this mod's build; not Mojang's code).
package com.mojang.blaze3d.vertex;

/** A vertex byte buffer; the stand-in keeps only its requested capacity. */
public class ByteBufferBuilder implements AutoCloseable {
    private final int capacity;

    public ByteBufferBuilder(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public void close() {
    }
}
