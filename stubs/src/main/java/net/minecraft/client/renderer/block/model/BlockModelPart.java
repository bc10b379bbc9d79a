// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.block.model.BlockModelPart (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.world.level.block.state.BlockState;

/** One part of a baked block model. Headless: parts carry no quads. */
public interface BlockModelPart {
    /** NeoForge: the chunk layer this part draws into. */
    default ChunkSectionLayer getRenderType(BlockState state) {
        return ChunkSectionLayer.SOLID;
    }
}
