package cn.velvero.t88.gui.widegt;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/**
 * What every T88 widget can do besides being a vanilla widget: be placed absolutely on the screen,
 * or relative to the panel that holds it, and follow that panel when it lays out.
 */
public interface TWidget {
    /**
     * The widget's placement state; each widget holds its own.
     */
    Placement placement();

    private AbstractWidget self() {
        return (AbstractWidget) this;
    }

    /**
     * A rectangle relative to the parent panel, applied when the panel lays out.
     */
    default void setBounds(int x, int y, int width, int height) {
        placement().relative = true;
        placement().relX = x;
        placement().relY = y;
        self().setWidth(width);
        self().setHeight(height);
    }

    /**
     * An absolute screen rectangle, in effect at once.
     */
    default void setAbsBounds(int x, int y, int width, int height) {
        placement().relative = false;
        self().setX(x);
        self().setY(y);
        self().setWidth(width);
        self().setHeight(height);
    }

    /**
     * The screen the widget belongs to; null detaches it and keeps absolute coordinates.
     */
    default void setParentScreen(Screen screen) {
        placement().screen = screen;
    }

    default void layout() {
    }

    /**
     * Places a relatively bounded widget inside a parent whose top left corner is given, then lays it out.
     */
    default void layoutIn(int parentX, int parentY) {
        if (placement().relative) {
            self().setX(parentX + placement().relX);
            self().setY(parentY + placement().relY);
        }
        layout();
    }

    default void setVisibleT(boolean visible) {
        self().visible = visible;
    }

    default void tickT() {
    }

    default int getXT() {
        return self().getX();
    }

    default int getYT() {
        return self().getY();
    }

    final class Placement {
        boolean relative;
        int relX;
        int relY;
        Screen screen;
    }
}
