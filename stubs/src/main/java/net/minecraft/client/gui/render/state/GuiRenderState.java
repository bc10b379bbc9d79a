// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.render.state.GuiRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.render.state;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.world.item.ItemStack;

/** What one GUI frame submitted. The stand-in keeps picture-in-picture states and the drawn item stacks. */
public class GuiRenderState {
    private final List<PictureInPictureRenderState> picturesInPicture = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final List<ItemStack> items = new ArrayList<>();

    /** The game submits a GuiItemRenderState per drawn stack; the stand-in keeps the stack. */
    public void submitItem(ItemStack stack) {
        items.add(stack);
    }

    /** Stand-in: the item stacks drawn so far, in order. */
    public List<ItemStack> items() {
        return List.copyOf(items);
    }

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

    /** Stand-in: keeps the plain text of a string drawn in this frame. */
    public void submitText(String text) {
        texts.add(text);
    }

    /** Stand-in: the plain texts drawn so far, in order. */
    public List<String> texts() {
        return List.copyOf(texts);
    }
}
