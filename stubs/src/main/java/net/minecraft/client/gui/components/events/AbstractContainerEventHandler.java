// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.components.events.AbstractContainerEventHandler (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.components.events;

import javax.annotation.Nullable;

/** Keeps the focused child and the dragging flag; focusing a child unfocuses the previous one. */
public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    @Nullable
    private GuiEventListener focused;
    private boolean isDragging;

    @Override
    public final boolean isDragging() {
        return isDragging;
    }

    @Override
    public final void setDragging(boolean dragging) {
        this.isDragging = dragging;
    }

    @Nullable
    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(@Nullable GuiEventListener listener) {
        if (this.focused == listener) {
            return;
        }
        if (this.focused != null) {
            this.focused.setFocused(false);
        }
        if (listener != null) {
            listener.setFocused(true);
        }
        this.focused = listener;
    }
}
