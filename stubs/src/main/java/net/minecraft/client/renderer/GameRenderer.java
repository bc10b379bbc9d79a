// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.GameRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.GuiRenderer;

/** The frame renderer. Headless: holds the lighting state and the GUI renderer. */
public class GameRenderer implements AutoCloseable {
    private final Minecraft minecraft;
    private final Lighting lighting = new Lighting();
    private final GuiRenderer guiRenderer = new GuiRenderer();
    private final ItemInHandRenderer itemInHandRenderer;
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.immediate(new ByteBufferBuilder(256));

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = new ItemInHandRenderer(minecraft);
    }

    /** One frame of the world. Headless: the level draws nothing; the player's first-person hands are drawn. */
    public void renderLevel(DeltaTracker deltaTracker) {
        minecraft.getItemRenderer().beginFrame();
        if (minecraft.player != null) {
            itemInHandRenderer.renderHandsWithItems(deltaTracker.getGameTimeDeltaPartialTick(true), new PoseStack(),
                    bufferSource, minecraft.player, LightTexture.FULL_BRIGHT);
        }
    }

    public Lighting getLighting() {
        return lighting;
    }

    /** Stand-in: the GUI renderer that runs picture-in-picture renderers for submitted states. */
    public GuiRenderer getGuiRenderer() {
        return guiRenderer;
    }

    @Override
    public void close() {
    }
}
