// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.screens.Screen (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * A screen: a title, widgets laid out by init(), input routed to the widgets. init(Minecraft, w, h)
 * sets the size and lays it out; Escape closes it when shouldCloseOnEsc.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<NarratableEntry> narratables = new ArrayList<>();
    @Nullable
    protected Minecraft minecraft;
    private boolean initialized;
    public int width;
    public int height;
    public final List<Renderable> renderables = new ArrayList<>();
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Draws the background, then this screen (stand-in: what the game renderer calls each frame). */
    public void renderWithTooltipAndSubtitles(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(renderables)) {
            renderable.render(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        // Unlike the game's Screen, a key that neither Escape nor the parent handles does not go
        // on to Tab or arrow-key focus navigation here.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreen(null);
        }
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return addWidget(widget);
    }

    protected <T extends GuiEventListener & NarratableEntry> T addWidget(T listener) {
        children.add(listener);
        narratables.add(listener);
        return listener;
    }

    protected void removeWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) {
            renderables.remove(renderable);
        }
        if (listener instanceof NarratableEntry narratable) {
            narratables.remove(narratable);
        }
        if (getFocused() == listener) {
            setFocused(null);
        }
        children.remove(listener);
    }

    protected void clearWidgets() {
        renderables.clear();
        children.clear();
        narratables.clear();
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    public void clearFocus() {
        setFocused(null);
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (!initialized) {
            init();
            setInitialFocus();
        } else {
            repositionElements();
        }
        this.initialized = true;
    }

    protected void rebuildWidgets() {
        clearWidgets();
        clearFocus();
        init();
        setInitialFocus();
    }

    /**
     * This is empty in this stub, but the game's Screen moves focus to the first element here when
     * the last input came from the keyboard.
     */
    protected void setInitialFocus() {
    }

    protected void init() {
    }

    protected void repositionElements() {
        rebuildWidgets();
    }

    /**
     * This draws nothing in this stub, where the game's Screen draws its menu background.
     */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void tick() {
    }

    public void removed() {
    }

    public void added() {
    }

}
