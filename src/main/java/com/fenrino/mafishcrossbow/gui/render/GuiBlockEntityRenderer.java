/*
 * Draws a block entity into an offscreen picture-in-picture texture for a GUI, driven by a
 * GuiBlockEntityRenderState. renderToTexture clears the pose, scales by the window's GUI scale
 * times the state's scale, rotates the model about the block's centre according to the state's yaw
 * and pitch, then hands it to the block entity's registered renderer. The dispatcher is fetched
 * once at construction and reused for every frame.
 */
package com.fenrino.mafishcrossbow.gui.render;

import com.fenrino.mafishcrossbow.gui.render.state.GuiBlockEntityRenderState;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class GuiBlockEntityRenderer extends PictureInPictureRenderer<GuiBlockEntityRenderState> {
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;

    public GuiBlockEntityRenderer(MultiBufferSource.BufferSource bufferSource) {
        super(bufferSource);
        this.blockEntityRenderDispatcher = Minecraft.getInstance().getBlockEntityRenderDispatcher();
    }

    @Override
    public Class<GuiBlockEntityRenderState> getRenderStateClass() {
        return GuiBlockEntityRenderState.class;
    }

    @Override
    protected void renderToTexture(GuiBlockEntityRenderState renderState, PoseStack poseStack) {
        poseStack.pushPose();

        Minecraft.getInstance().gameRenderer.getLighting().setupFor(Lighting.Entry.ENTITY_IN_UI);

        // Discards any transform already on the stack so placement depends only on the values
        // below.
        poseStack.last().setIdentity();
        // Example: GUI scale 2 and state scale 16 give 32 pixels per block unit.
        float scale = (float)Minecraft.getInstance().getWindow().getGuiScale() * renderState.scale();
        // The negative Z factor mirrors depth while X and Y keep their direction.
        poseStack.scale(scale, scale, -scale);
        poseStack.translate(0.5, 0.5, 0.5);
        // Both rotations pivot on the block centre so the model turns in place; pitch 30 gives a
        // 150° turn about X, and yaw 90 gives 90° about Y.
        poseStack.rotateAround(Axis.XP.rotationDegrees(180 - renderState.playerPitch()), 0.5f, 0.5f, 0.5f);
        poseStack.rotateAround(Axis.YP.rotationDegrees(180 - renderState.playerYaw()), 0.5f, 0.5f, 0.5f);

        BlockEntity blockEntity = renderState.blockEntity();
        // A missing block entity or renderer draws nothing, but the pose is still popped below.
        if (blockEntity != null) {
            BlockEntityRenderer<BlockEntity> renderer = this.blockEntityRenderDispatcher.getRenderer(blockEntity);
            if (renderer != null) {
                // Full brightness, so world light never darkens the preview.
                renderer.render(blockEntity, renderState.partialTick(), poseStack, this.bufferSource,
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, Vec3.ZERO);
            }
        }
        // Balances the push at the start so the caller's stack depth is unchanged.
        poseStack.popPose();
    }

    @Override
    protected float getTranslateY(int height, int guiScale) {
        // Half the texture height plus 100; for height 64 this returns 132.
        return height / 2.0F + 100;
    }

    @Override
    protected String getTextureLabel() {
        return "block_entity";
    }
}
