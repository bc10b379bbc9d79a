/*
 * Rows start headerHeight below the top, each itemHeight high, and are shifted up by scroll; only
 * rows wholly inside the rectangle are drawn, and the selected row is highlighted. A click turns
 * the mouse Y into a row index with the same geometry, and the wheel moves scroll by one row,
 * clamped to maxScroll. The header area shows only the background. clearElement resets the
 * entries, the selection and the scroll together.
 */
package cn.velvero.t88.gui.widegt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

/**
 * A scrolling list of elements, one row each showing the element's toString(); a click selects the
 * row under the mouse.
 */
public class TSelectList<T> extends AbstractWidget implements TWidget {
    private final Placement placement = new Placement();
    private final List<Entry> entries = new ArrayList<>();
    /**
     * Row height, used for drawing, hit testing, wheel steps and maxScroll.
     */
    private final int itemHeight;
    private final int headerHeight;
    private int background;
    private int scroll;
    /**
     * Holds an Entry by reference, so an element added twice gives two separate selectable rows.
     */
    @Nullable
    private Entry selected;

    public TSelectList(int itemHeight, int headerHeight) {
        super(0, 0, 0, 0, Component.empty());
        this.itemHeight = itemHeight;
        this.headerHeight = headerHeight;
    }

    @Override
    public Placement placement() {
        return placement;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void addElement(T element) {
        entries.add(new Entry(element));
    }

    public void clearElement() {
        entries.clear();
        // The old entries are gone, so the selection is cleared with them, and scroll is reset so
        // a shorter new list does not start scrolled.
        selected = null;
        scroll = 0;
    }

    @Nullable
    public Entry getSelected() {
        return selected;
    }

    private int maxScroll() {
        // Example: header 10, five rows of 12 (70 in all) and height 50 give 30.
        return Math.max(0, headerHeight + entries.size() * itemHeight - height);
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        if ((background >>> 24) != 0) {
            guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, background);
        }
        // Example: top 100, header 10, scroll 12: the first row starts at 98, above the top, and
        // is skipped; the second starts at 110.
        int top = getY() + headerHeight - scroll;
        for (Entry entry : entries) {
            // Partly visible rows are not drawn at all; the text sits 2 pixels in from the row's
            // top left.
            if (top >= getY() && top + itemHeight <= getY() + height) {
                if (entry == selected) {
                    guiGraphics.fill(getX(), top, getX() + width, top + itemHeight, 0x80FFFFFF);
                }
                guiGraphics.drawString(Minecraft.getInstance().font, entry.getContent().toString(), getX() + 2, top + 2, 0xFFFFFFFF);
            }
            top += itemHeight;
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        // Example: mouseY 125, top 100, header 10, scroll 12, rows 12 high give (125 - 110 + 12) /
        // 12 = 2.25, so row 2.
        int index = (int) Math.floor((mouseY - getY() - headerHeight + scroll) / itemHeight);
        // The Y check is needed because, with scroll, a click inside the header can still give a
        // valid index. Example: mouseY 105 gives (105 - 110 + 12) / 12 = 0.58, so row 0, which is
        // not drawn there.
        if (mouseY >= getY() + headerHeight && index >= 0 && index < entries.size()) {
            selected = entries.get(index);
        }
        // Any click inside the list is consumed, even on the header or on empty space below the
        // last row.
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!visible || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        // Moves one row per wheel event whatever the wheel's magnitude, with a positive scrollY
        // moving up.
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(scrollY) * itemHeight));
        return true;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    /**
     * One row of the list, holding its element.
     */
    public class Entry {
        private final T content;

        public Entry(T content) {
            this.content = content;
        }

        public T getContent() {
            return content;
        }
    }
}
