// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.block.BlockRenderDispatcher (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

/** Draws blocks by their models. Headless: every model is empty and nothing is drawn. */
public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockStateModel getBlockModel(BlockState state) {
        return BlockStateModel.EMPTY;
    }

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource,
                                  int packedLight, int packedOverlay) {
    }
}
