// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.render.pip.PictureInPictureRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.client.renderer.MultiBufferSource;

/** Renders one kind of picture-in-picture state into its own texture (1.21.6+). Headless. */
public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> implements AutoCloseable {
    protected final MultiBufferSource.BufferSource bufferSource;

    protected PictureInPictureRenderer(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    /** Sets up the pose the way the game does and lets the subclass draw into it. */
    public void prepare(T renderState, GuiRenderState guiRenderState, int guiScale) {
        int width = (renderState.x1() - renderState.x0()) * guiScale;
        int height = (renderState.y1() - renderState.y0()) * guiScale;
        PoseStack poseStack = new PoseStack();
        poseStack.translate(width / 2.0F, getTranslateY(height, guiScale), 0.0F);
        float scale = guiScale * renderState.scale();
        poseStack.scale(scale, scale, -scale);
        renderToTexture(renderState, poseStack);
        bufferSource.endBatch();
    }

    protected float getTranslateY(int height, int guiScale) {
        return height;
    }

    public abstract Class<T> getRenderStateClass();

    protected abstract void renderToTexture(T renderState, PoseStack poseStack);

    protected abstract String getTextureLabel();

    @Override
    public void close() {
    }
}
