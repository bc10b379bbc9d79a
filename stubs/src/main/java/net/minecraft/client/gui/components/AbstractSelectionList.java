// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.components.AbstractSelectionList (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A vertical list of equally tall entries with one selected entry. Clicking an entry that
 * accepts the click focuses and selects it; the hovered entry is updated when the list renders.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractContainerWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    /**
     * Here this is a plain ArrayList, unlike the game's list, which sets each added entry's list
     * field; so an entry's isFocused and isMouseOver here need that field set some other way.
     */
    private final List<E> children = new ArrayList<>();
    private boolean renderHeader;
    protected int headerHeight;
    @Nullable
    private E selected;
    @Nullable
    private E hovered;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight, int headerHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
        this.headerHeight = headerHeight;
        this.renderHeader = headerHeight > 0;
    }

    public int getRowWidth() {
        return 220;
    }

    public void setSelected(@Nullable E entry) {
        this.selected = entry;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public E getFocused() {
        return (E) super.getFocused();
    }

    @Override
    public final List<E> children() {
        return children;
    }

    protected int getItemCount() {
        return children.size();
    }

    @Nullable
    protected final E getEntryAtPosition(double mouseX, double mouseY) {
        int half = getRowWidth() / 2;
        int center = getX() + width / 2;
        int left = center - half;
        int right = center + half;
        int offsetY = (int) Math.floor(mouseY - getY()) - headerHeight + (int) scrollAmount() - 4;
        int index = offsetY / itemHeight;
        return mouseX >= left && mouseX <= right && index >= 0 && offsetY >= 0 && index < getItemCount()
                ? children.get(index) : null;
    }

    @Override
    protected int contentHeight() {
        return getItemCount() * itemHeight + headerHeight + 4;
    }

    @Override
    protected double scrollRate() {
        return itemHeight / 2.0;
    }

    /** Headless: records which entry is under the mouse; nothing is drawn. */
    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isValidClickButton(button)) {
            return false;
        }
        boolean scrolling = updateScrolling(mouseX, mouseY, button);
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        E entry = getEntryAtPosition(mouseX, mouseY);
        if (entry != null && entry.mouseClicked(mouseX, mouseY, button)) {
            E focused = getFocused();
            if (focused != entry && focused instanceof ContainerEventHandler handler) {
                handler.setFocused(null);
            }
            setFocused(entry);
            setDragging(true);
            return true;
        }
        return scrolling;
    }

    @Override
    public void setFocused(@Nullable GuiEventListener listener) {
        super.setFocused(listener);
        int index = children.indexOf(listener);
        if (index >= 0) {
            // Unlike the game, the stub does not also scroll the newly selected entry into view
            // when the last input came from the keyboard.
            setSelected(children.get(index));
        }
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseY >= getY() && mouseY <= getBottom() && mouseX >= getX() && mouseX <= getRight();
    }

    /**
     * Empty in this stub, unlike the game, which narrates the selected or hovered entry and its
     * position in the list.
     */
    @Override
    public void updateWidgetNarration(NarrationElementOutput output) {
    }

    /** One row of the list. */
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        @Deprecated
        AbstractSelectionList<E> list;

        @Override
        public void setFocused(boolean focused) {
        }

        @Override
        public boolean isFocused() {
            return list.getFocused() == this;
        }

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            return Objects.equals(list.getEntryAtPosition(mouseX, mouseY), this);
        }
    }
}
