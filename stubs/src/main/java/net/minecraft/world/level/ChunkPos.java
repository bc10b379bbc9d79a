// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.ChunkPos (written for this mod's build; not Mojang's code).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** A 16x16 column coordinate. */
public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public static long asLong(BlockPos pos) {
        return asLong(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos other && other.x == x && other.z == z;
    }

    @Override
    public int hashCode() {
        // The game hashes differently, with a mixing formula, so hash values here do not match the
        // game's.
        return 31 * x + z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
