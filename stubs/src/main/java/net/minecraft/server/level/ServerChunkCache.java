// Stand-in for Minecraft 1.21.8's net.minecraft.server.level.ServerChunkCache (written for this mod's build; not Mojang's code).
package net.minecraft.server.level;

/** The server level's chunk source. */
public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.chunkMap = new ChunkMap(level);
    }
}
