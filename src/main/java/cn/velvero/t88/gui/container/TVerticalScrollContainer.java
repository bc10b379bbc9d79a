/*
 * Records each child's Y at the moment it is added, and on layout moves every child up from that
 * recorded Y by the scroll offset; X is not touched, and layoutIn is not called, so setBounds
 * offsets are not applied here. The wheel goes to the children first, then moves scroll in steps
 * of 10 clamped to the range 0 to maxScroll and lays out again. Drawing reuses TPanel's loop with
 * a stricter isShown that leaves out partly clipped children, then adds the optional border and a
 * scrollbar thumb.
 */
package cn.velvero.t88.gui.container;

import java.util.IdentityHashMap;
import java.util.Map;

import cn.velvero.t88.gui.util.Border;
import cn.velvero.t88.gui.widegt.TPanel;
import cn.velvero.t88.gui.widegt.TWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * A panel whose children carry absolute rectangles and scroll vertically inside it; only the
 * children inside its rectangle are drawn and take input.
 */
public class TVerticalScrollContainer extends TPanel {
    private static final int SCROLL_STEP = 10;
    private static final int SCROLLBAR_WIDTH = 4;
    /**
     * Keyed by reference, so two equal widgets keep separate entries. A child must be at its
     * unscrolled Y when added, and a later setY on it is overwritten by layout.
     */
    private final Map<AbstractWidget, Integer> baseY = new IdentityHashMap<>();
    private Border border;
    private int scroll;

    public void setBorder(Border border) {
        this.border = border;
    }

    @Override
    public void add(AbstractWidget child) {
        super.add(child);
        baseY.put(child, child.getY());
    }

    @Override
    public void remove(AbstractWidget child) {
        super.remove(child);
        baseY.remove(child);
    }

    /**
     * Measures from the container top to the lowest child bottom, and is never negative. Example:
     * top 100, children ending at 150 and 230 give 130.
     */
    private int contentHeight() {
        int bottom = getY();
        for (AbstractWidget child : getChildren()) {
            bottom = Math.max(bottom, baseY.get(child) + child.getHeight());
        }
        return bottom - getY();
    }

    /**
     * Example: content 130 and height 80 give 50; content shorter than the container gives 0.
     */
    private int maxScroll() {
        return Math.max(0, contentHeight() - height);
    }

    /**
     * Moves the children to their place under the current scroll.
     */
    @Override
    public void layout() {
        // Clamps scroll again in case children were removed or the height grew since the last
        // scroll.
        scroll = Math.min(scroll, maxScroll());
        for (AbstractWidget child : getChildren()) {
            child.setY(baseY.get(child) - scroll);
            if (child instanceof TWidget widget) {
                widget.layout();
            }
        }
    }

    @Override
    protected boolean isShown(AbstractWidget child) {
        // Only children wholly inside the rectangle count, and TPanel uses this same check for
        // rendering, clicks, wheel and keys.
        return child.visible && child.getY() >= getY() && child.getY() + child.getHeight() <= getY() + height;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!visible || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        // Children get the wheel first, so a nested list scrolls before the container does.
        if (super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        int before = scroll;
        // Only the sign of scrollY is used, and a positive value (wheel up) lowers scroll.
        // Example: scroll 45, max 50, wheel down gives min(50, 55) = 50.
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(scrollY) * SCROLL_STEP));
        layout();
        // Returns false when already at a limit, so the event can go on to another handler.
        return scroll != before;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
        if (border != null) {
            // The border is four fills of thickness t inside the rectangle, drawn over the
            // children.
            int t = border.thickness();
            guiGraphics.fill(getX(), getY(), getX() + width, getY() + t, border.color());
            guiGraphics.fill(getX(), getY() + height - t, getX() + width, getY() + height, border.color());
            guiGraphics.fill(getX(), getY(), getX() + t, getY() + height, border.color());
            guiGraphics.fill(getX() + width - t, getY(), getX() + width, getY() + height, border.color());
        }
        int max = maxScroll();
        if (max > 0) {
            // The thumb height is proportional to the visible share of the content, with a minimum
            // of 8. Example: height 80, content 130 gives 80*80/130 = 49; at scroll 50 of 50, barY
            // is the top plus 31, so the thumb ends at the bottom.
            int barHeight = Math.max(8, height * height / contentHeight());
            int barY = getY() + (height - barHeight) * scroll / max;
            guiGraphics.fill(getX() + width - SCROLLBAR_WIDTH - 2, barY, getX() + width - 2, barY + barHeight, 0xFFA0A0A0);
        }
    }
}
