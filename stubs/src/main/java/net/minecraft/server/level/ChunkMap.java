// Stand-in for Minecraft 1.21.8's net.minecraft.server.level.ChunkMap (written for this mod's build; not Mojang's code).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.chunk.LevelChunk;

/** The server level's chunk holders. */
public class ChunkMap {
    private final ServerLevel level;

    public ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /** Holders of every chunk the level holds (mixin-accessed through an invoker). */
    protected Iterable<ChunkHolder> getChunks() {
        List<ChunkHolder> holders = new ArrayList<>();
        for (LevelChunk chunk : level.loadedChunks()) {
            holders.add(new ChunkHolder(chunk));
        }
        return holders;
    }
}
