// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.components.AbstractScrollArea (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget whose content scrolls vertically. */
public abstract class AbstractScrollArea extends AbstractWidget {
    public static final int SCROLLBAR_WIDTH = 6;
    private double scrollAmount;
    private boolean scrolling;

    public AbstractScrollArea(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!visible) {
            return false;
        }
        setScrollAmount(scrollAmount() - scrollY * scrollRate());
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (scrolling) {
            setScrollAmount(scrollAmount() + dragY * Math.max(1, maxScrollAmount()) / Math.max(1, height - scrollerHeight()));
            return true;
        }
        return false;
    }

    @Override
    public void onRelease(double mouseX, double mouseY) {
        this.scrolling = false;
    }

    protected boolean updateScrolling(double mouseX, double mouseY, int button) {
        this.scrolling = scrollbarVisible() && isValidClickButton(button)
                && mouseX >= scrollBarX() && mouseX <= scrollBarX() + SCROLLBAR_WIDTH
                && mouseY >= getY() && mouseY < getBottom();
        return scrolling;
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        this.scrollAmount = Math.max(0.0, Math.min(maxScrollAmount(), amount));
    }

    public int maxScrollAmount() {
        return Math.max(0, contentHeight() - height);
    }

    protected int scrollerHeight() {
        int content = Math.max(1, contentHeight());
        return Math.max(32, Math.min(height, (int) ((float) (height * height) / content)));
    }

    protected int scrollBarX() {
        return getRight() - SCROLLBAR_WIDTH;
    }

    protected boolean scrollbarVisible() {
        return maxScrollAmount() > 0;
    }

    protected abstract int contentHeight();

    protected abstract double scrollRate();
}
