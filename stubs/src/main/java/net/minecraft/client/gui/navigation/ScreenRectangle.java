// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.navigation.ScreenRectangle (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.navigation;

import javax.annotation.Nullable;


/** An axis-aligned rectangle on screen, in GUI pixels. */
public record ScreenRectangle(ScreenPosition position, int width, int height) {
    private static final ScreenRectangle EMPTY = new ScreenRectangle(0, 0, 0, 0);

    public ScreenRectangle(int x, int y, int width, int height) {
        this(new ScreenPosition(x, y), width, height);
    }

    public static ScreenRectangle empty() {
        return EMPTY;
    }

    public int left() {
        return position.x();
    }

    public int top() {
        return position.y();
    }

    public int right() {
        return position.x() + width;
    }

    public int bottom() {
        return position.y() + height;
    }

    public boolean containsPoint(int x, int y) {
        return x >= left() && x < right() && y >= top() && y < bottom();
    }

    /** The overlap of both rectangles, or null when they do not overlap. */
    @Nullable
    public ScreenRectangle intersection(ScreenRectangle other) {
        int l = Math.max(left(), other.left());
        int t = Math.max(top(), other.top());
        int r = Math.min(right(), other.right());
        int b = Math.min(bottom(), other.bottom());
        return l < r && t < b ? new ScreenRectangle(l, t, r - l, b - t) : null;
    }

}
