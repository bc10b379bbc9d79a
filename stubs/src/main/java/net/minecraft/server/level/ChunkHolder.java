// Stand-in for Minecraft 1.21.8's net.minecraft.server.level.ChunkHolder (written for this mod's build; not Mojang's code).
package net.minecraft.server.level;

import javax.annotation.Nullable;
import net.minecraft.world.level.chunk.LevelChunk;

/** Holds one loaded chunk (every chunk of the stand-in is loaded and ticking). */
public class ChunkHolder {
    private final LevelChunk chunk;

    public ChunkHolder(LevelChunk chunk) {
        this.chunk = chunk;
    }

    @Nullable
    public LevelChunk getTickingChunk() {
        return chunk;
    }
}
