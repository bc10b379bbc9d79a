// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.render.state.GuiRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.render.state;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;

/** What one GUI frame submitted. The stand-in keeps only picture-in-picture states. */
public class GuiRenderState {
    private final List<PictureInPictureRenderState> picturesInPicture = new ArrayList<>();

    public void submitPicturesInPictureState(PictureInPictureRenderState state) {
        picturesInPicture.add(state);
    }

    public void forEachPictureInPicture(Consumer<PictureInPictureRenderState> action) {
        picturesInPicture.forEach(action);
    }

    /** Stand-in: the picture-in-picture states submitted so far, in order. */
    public List<PictureInPictureRenderState> picturesInPicture() {
        return List.copyOf(picturesInPicture);
    }

    public void reset() {
        picturesInPicture.clear();
    }
}
