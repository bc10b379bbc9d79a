// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.GuiGraphics (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.Nullable;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

/**
 * The GUI drawing context. Headless: drawing calls do nothing; the scissor stack, the
 * picture-in-picture states and the text submitted (kept in the GuiRenderState) are real.
 */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final GuiRenderState guiRenderState;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<ScreenRectangle> scissorStack = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, GuiRenderState guiRenderState) {
        this.minecraft = minecraft;
        this.guiRenderState = guiRenderState;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Draws nothing in this stub, unlike the game, which fills the rectangle with the colour;
     * renderOutline, blit and blitSprite below are empty as well.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void drawString(Font font, @Nullable String text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    /** Like the game, a string whose colour has alpha 0 is not drawn; the stand-in keeps the text drawn in the frame state. */
    public void drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text != null && (color >>> 24) != 0) {
            guiRenderState.submitText(text);
        }
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color, true);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text) / 2, y, color, true);
    }

    public void blit(RenderPipeline pipeline, ResourceLocation texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
    }

    public void blitSprite(RenderPipeline pipeline, ResourceLocation sprite, int x, int y, int width, int height) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            guiRenderState.submitItem(stack.copy());
        }
    }

    /**
     * Does nothing in this stub, unlike the game, which queues the item's tooltip to be drawn at
     * the mouse position at the end of the frame.
     */
    public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
    }

    /** Pushes a clip rectangle, intersected with the current one. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        ScreenRectangle rect = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0);
        ScreenRectangle top = scissorStack.peekLast();
        if (top != null) {
            ScreenRectangle inter = top.intersection(rect);
            rect = inter != null ? inter : ScreenRectangle.empty();
        }
        scissorStack.addLast(rect);
    }

    public void disableScissor() {
        if (scissorStack.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissorStack.removeLast();
    }

    @Nullable
    public ScreenRectangle peekScissorStack() {
        return scissorStack.peekLast();
    }

    public boolean containsPointInScissor(int x, int y) {
        ScreenRectangle top = scissorStack.peekLast();
        return top == null || top.containsPoint(x, y);
    }

    public void submitPictureInPictureRenderState(PictureInPictureRenderState state) {
        guiRenderState.submitPicturesInPictureState(state);
    }

}
