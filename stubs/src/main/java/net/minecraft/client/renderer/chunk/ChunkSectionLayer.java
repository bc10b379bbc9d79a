// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.chunk.ChunkSectionLayer (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.chunk;

/** The terrain layers a block model part draws into (1.21.6+). */
public enum ChunkSectionLayer {
    SOLID,
    CUTOUT_MIPPED,
    CUTOUT,
    TRANSLUCENT,
    TRIPWIRE
}
