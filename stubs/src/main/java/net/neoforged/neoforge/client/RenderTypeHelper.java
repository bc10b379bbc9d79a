// Stand-in for NeoForge 21.8's net.neoforged.neoforge.client.RenderTypeHelper (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;

public final class RenderTypeHelper {
    private RenderTypeHelper() {
    }

    /** The render type that draws a block of the given chunk layer while it moves (e.g. falling). */
    public static RenderType getMovingBlockRenderType(ChunkSectionLayer layer) {
        return switch (layer) {
            case SOLID -> RenderType.solid();
            case CUTOUT -> RenderType.cutout();
            case CUTOUT_MIPPED -> RenderType.cutoutMipped();
            default -> RenderType.translucent();
        };
    }
}
