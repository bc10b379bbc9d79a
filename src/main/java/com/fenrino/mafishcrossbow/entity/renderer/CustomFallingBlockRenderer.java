/*
 * Draws a falling block entity, plus an optional paired block, as block models. extractRenderState
 * copies the entity's block state, position, start position, level, biome and other-half state
 * into the render state each frame, and render then draws from that snapshot alone. The main block
 * first tries the dispatcher's single-block path and falls back to tessellating its collected
 * model parts if that throws. The other half is drawn at an offset supplied by
 * StructureBlockHelper, using the same tessellation path.
 */
package com.fenrino.mafishcrossbow.entity.renderer;

import com.fenrino.mafishcrossbow.entity.custom.CustomFallingBlockEntity;
import com.fenrino.mafishcrossbow.util.StructureBlockHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BlockModelPart;
import net.minecraft.client.renderer.block.model.BlockStateModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.RenderTypeHelper;

public class CustomFallingBlockRenderer extends EntityRenderer<CustomFallingBlockEntity, CustomFallingBlockRenderState> {
    private final BlockRenderDispatcher dispatcher;

    public CustomFallingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
        this.dispatcher = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(CustomFallingBlockRenderState state, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        BlockState blockState = state.blockState;
        BlockRenderDispatcher blockRenderDispatcher = this.dispatcher;

        // 渲染原始方块
        if (blockState.getRenderShape() != RenderShape.INVISIBLE) {
            poseStack.pushPose();
            // The entity origin is at the block's bottom center, while models span 0 to 1, so
            // shifting by -0.5 in X and Z centers the model on the entity.
            poseStack.translate(-0.5, 0, -0.5);

            if (blockState.hasBlockEntity()) {
            }

            BlockStateModel model = blockRenderDispatcher.getBlockModel(blockState);
            List<BlockModelPart> parts = model.collectParts(
                    state.level, state.blockPos, blockState,
                    RandomSource.create(blockState.getSeed(state.startBlockPos))
            );

            // If renderSingleBlock throws, the model parts collected above are tessellated with
            // moving-block render types; when there are no parts, the block is simply not drawn
            // that frame.
            try {
                blockRenderDispatcher.renderSingleBlock(blockState, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
            } catch (Exception e) {
                if (!parts.isEmpty()) {
                    blockRenderDispatcher.getModelRenderer().tesselateBlock(
                            state, parts, blockState, state.blockPos, poseStack,
                            renderType -> bufferSource.getBuffer(RenderTypeHelper.getMovingBlockRenderType(renderType)),
                            false, OverlayTexture.NO_OVERLAY
                    );
                }
            }

            poseStack.popPose();
        }

        // 渲染另一半方块
        if (state.otherHalfState != null && state.otherHalfState.getRenderShape() != RenderShape.INVISIBLE) {
            poseStack.pushPose();

            // 使用StructureBlockHelper获取偏移
            BlockPos offset = StructureBlockHelper.getRenderOffset(state.blockState, state.otherHalfState);
            // The helper's integer offset is added on top of the same -0.5 centering; an offset of
            // (0, 1, 0) draws the other half one block above the main one.
            poseStack.translate(-0.5 + offset.getX(), offset.getY(), -0.5 + offset.getZ());

            // The other half's model data is looked up at the offset position, and it shares the
            // main block's start-position seed so both halves stay stable together.
            BlockPos otherPos = state.blockPos.offset(offset);
            BlockStateModel otherModel = blockRenderDispatcher.getBlockModel(state.otherHalfState);
            List<BlockModelPart> otherParts = otherModel.collectParts(
                    state.level, otherPos, state.otherHalfState,
                    RandomSource.create(state.otherHalfState.getSeed(state.startBlockPos))
            );

            if (!otherParts.isEmpty()) {
                blockRenderDispatcher.getModelRenderer().tesselateBlock(
                        state, otherParts, state.otherHalfState, otherPos, poseStack,
                        renderType -> bufferSource.getBuffer(RenderTypeHelper.getMovingBlockRenderType(renderType)),
                        false, OverlayTexture.NO_OVERLAY
                );
            }

            poseStack.popPose();
        }

        // The base render still runs after both blocks, so any default entity rendering such as a
        // name tag is drawn.
        super.render(state, poseStack, bufferSource, packedLight);
    }

    @Override
    public CustomFallingBlockRenderState createRenderState() {
        return new CustomFallingBlockRenderState();
    }

    @Override
    public void extractRenderState(CustomFallingBlockEntity entity, CustomFallingBlockRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);

        // The top of the bounding box sets the sampled block position, which feeds model lookups
        // and the biome query below.
        BlockPos blockPos = BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY, entity.getZ());

        BlockState mainBlockState = entity.getBlockState();

        state.startBlockPos = entity.getStartPos();
        state.blockPos = blockPos;
        state.blockState = mainBlockState;
        state.biome = entity.level().getBiome(blockPos);
        state.level = entity.level();

        state.otherHalfState = entity.getOtherHalfState();
    }
}
