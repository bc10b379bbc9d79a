// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.block.ModelBlockRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.block;

import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

/** Turns block model parts into vertices. Headless: asks for the buffers, emits nothing. */
public class ModelBlockRenderer {

    /** NeoForge: each part goes to the buffer of its chunk layer. */
    public void tesselateBlock(BlockAndTintGetter level, List<BlockModelPart> parts, BlockState state, BlockPos pos,
                               PoseStack poseStack, Function<ChunkSectionLayer, VertexConsumer> buffers,
                               boolean checkSides, int packedOverlay) {
        for (BlockModelPart part : parts) {
            buffers.apply(part.getRenderType(state));
        }
    }
}
