// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.render.GuiRenderer (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.render;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;

/** Turns a frame's GUI state into pictures. Headless: runs the picture-in-picture renderers. */
public class GuiRenderer implements AutoCloseable {
    private final Map<Class<?>, PictureInPictureRenderer<?>> pictureInPictureRenderers = new LinkedHashMap<>();

    /** Stand-in: adds a renderer for its state class (the game takes them at construction). */
    public void addPictureInPictureRenderer(PictureInPictureRenderer<?> renderer) {
        pictureInPictureRenderers.put(renderer.getRenderStateClass(), renderer);
    }

    /** Runs each submitted picture-in-picture state through the renderer registered for its class. */
    public void render(GuiRenderState state, int guiScale) {
        state.forEachPictureInPicture(pip -> prepare(pip, state, guiScale));
    }

    @SuppressWarnings("unchecked")
    private <T extends PictureInPictureRenderState> void prepare(T pip, GuiRenderState state, int guiScale) {
        PictureInPictureRenderer<T> renderer = (PictureInPictureRenderer<T>) pictureInPictureRenderers.get(pip.getClass());
        if (renderer != null) {
            renderer.prepare(pip, state, guiScale);
        }
    }

    @Override
    public void close() {
        pictureInPictureRenderers.values().forEach(PictureInPictureRenderer::close);
    }
}
