/*
 * A container that renders, ticks and lays out its children in insertion order. layout passes the
 * panel's own top left to each TWidget child's layoutIn, so the panel must be positioned before
 * layout is called, and relatively bounded children then follow it; other children keep their
 * coordinates. Clicks go to every shown child and decide focus, the wheel goes to the first shown
 * child that accepts it, and keys and characters go to focused children or nested panels. isShown
 * is the hook subclasses narrow to hide children.
 */
package cn.velvero.t88.gui.widegt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A rectangle with a background that holds widgets placed relative to it, and passes input on to
 * them.
 */
public class TPanel extends AbstractWidget implements TWidget {
    private final Placement placement = new Placement();
    /**
     * getChildren returns this live list, so changes made through it skip any add or remove
     * override.
     */
    private final List<AbstractWidget> children = new ArrayList<>();
    /**
     * ARGB colour. Its initial value 0 has zero alpha, so no background is filled.
     */
    private int background;

    public TPanel() {
        super(0, 0, 0, 0, Component.empty());
    }

    @Override
    public Placement placement() {
        return placement;
    }

    public void add(AbstractWidget child) {
        children.add(child);
    }

    public void remove(AbstractWidget child) {
        children.remove(child);
    }

    public List<AbstractWidget> getChildren() {
        return children;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * Places each relatively bounded child inside this panel and lays it out.
     */
    @Override
    public void layout() {
        for (AbstractWidget child : children) {
            if (child instanceof TWidget widget) {
                widget.layoutIn(getX(), getY());
            }
        }
    }

    @Override
    public void tickT() {
        for (AbstractWidget child : children) {
            if (child instanceof TWidget widget) {
                widget.tickT();
            }
        }
    }

    protected boolean isShown(AbstractWidget child) {
        return child.visible;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The unsigned shift keeps only the alpha byte. Example: 0x80000000 gives 0x80 and is
        // filled; 0x00FFFFFF gives 0 and is skipped.
        if ((background >>> 24) != 0) {
            guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, background);
        }
        for (AbstractWidget child : children) {
            if (isShown(child)) {
                child.render(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    /**
     * Losing focus takes it from the children too.
     */
    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused) {
            // Nested panels clear their own children in turn, so focus is cleared all the way
            // down.
            children.forEach(child -> child.setFocused(false));
        }
    }

    /**
     * A click focuses the child it hits and takes focus from the others; a click outside the panel
     * takes focus from all of them.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible || !isMouseOver(mouseX, mouseY)) {
            // This also clears every child's focus through the override above.
            setFocused(false);
            return false;
        }
        boolean handled = false;
        // Iterates over a copy, so a child's click handler can add or remove children without a
        // ConcurrentModificationException.
        for (AbstractWidget child : new ArrayList<>(children)) {
            // Every child is visited even after a hit, so each child that is missed loses focus.
            // If overlapping children both accept the click, both end up focused.
            boolean hit = isShown(child) && child.mouseClicked(mouseX, mouseY, button);
            child.setFocused(hit);
            handled |= hit;
        }
        return handled;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!visible || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        for (AbstractWidget child : children) {
            // The first shown child in list order that accepts the wheel wins, and the children
            // after it are not asked.
            if (isShown(child) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (AbstractWidget child : children) {
            // Nested panels get keys even when not focused, because they pass them on to their own
            // focused children.
            if (isShown(child) && (child.isFocused() || child instanceof TPanel) && child.keyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        for (AbstractWidget child : children) {
            if (isShown(child) && (child.isFocused() || child instanceof TPanel) && child.charTyped(codePoint, modifiers)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
