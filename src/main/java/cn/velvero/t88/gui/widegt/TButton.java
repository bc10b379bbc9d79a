/*
 * A vanilla Button built with zero size and an empty action; its onPress override calls whatever
 * action setOnPress stored instead of the one given to the super constructor. Size and position
 * come later from the TWidget bounds methods.
 */
package cn.velvero.t88.gui.widegt;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A vanilla button whose press action is set after it is built.
 */
public class TButton extends Button implements TWidget {
    private final Placement placement = new Placement();
    /**
     * Starts as a no-op, so a press before setOnPress does nothing.
     */
    private OnPress onPressAction = button -> {
    };

    public TButton(Component message) {
        super(0, 0, 0, 0, message, button -> {
        }, DEFAULT_NARRATION);
    }

    @Override
    public Placement placement() {
        return placement;
    }

    public void setOnPress(OnPress onPress) {
        this.onPressAction = onPress;
    }

    @Override
    public void onPress() {
        onPressAction.onPress(this);
    }
}
