package cn.velvero.t88.gui.widegt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

/**
 * A horizontal slider from min at its left end to max at its right end; min may be greater than
 * max. Pressing or dragging it tells the responders of the new value.
 */
public class TSlider extends AbstractWidget implements TWidget {
    private final Placement placement = new Placement();
    private final List<Consumer<Double>> responders = new ArrayList<>();
    private final String caption;
    private final int min;
    private final int max;
    private final boolean showValue;
    private final boolean wholeNumbers;
    private double position;
    private boolean dragging;

    /**
     * @param caption      text shown before the value
     * @param min          the value at the left end
     * @param max          the value at the right end
     * @param showValue    whether the caption and value are drawn on the slider
     * @param tooltip      the tooltip, or null for none
     * @param wholeNumbers whether the value snaps to whole numbers
     */
    public TSlider(String caption, int min, int max, boolean showValue, @Nullable Tooltip tooltip, boolean wholeNumbers) {
        super(0, 0, 0, 0, Component.literal(caption));
        this.caption = caption;
        this.min = min;
        this.max = max;
        this.showValue = showValue;
        this.wholeNumbers = wholeNumbers;
        if (tooltip != null) {
            setTooltip(tooltip);
        }
    }

    @Override
    public Placement placement() {
        return placement;
    }

    public void addResponder(Consumer<Double> responder) {
        responders.add(responder);
    }

    public double getAbsValue() {
        double value = min + position * (max - min);
        return wholeNumbers ? Math.round(value) : value;
    }

    public void setAbsValueWithoutRespond(float value) {
        position = Math.max(0.0, Math.min(1.0, (value - min) / (double) (max - min)));
        updateMessage();
    }

    private void setPositionFromMouse(double mouseX) {
        double newPosition = Math.max(0.0, Math.min(1.0, (mouseX - getX()) / Math.max(1, width)));
        if (newPosition != position) {
            position = newPosition;
            updateMessage();
            double value = getAbsValue();
            responders.forEach(responder -> responder.accept(value));
        }
    }

    private void updateMessage() {
        setMessage(Component.literal(caption + (showValue ? " " + (wholeNumbers ? String.valueOf((long) getAbsValue()) : String.format("%.1f", getAbsValue())) : "")));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible || !active || button != 0 || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        dragging = true;
        setPositionFromMouse(mouseX);
        return true;
    }

    /**
     * Moves the handle only while the drag began with a press on this slider.
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!visible || !active || button != 0 || !dragging) {
            return false;
        }
        setPositionFromMouse(mouseX);
        return true;
    }

    @Override
    public void onRelease(double mouseX, double mouseY) {
        dragging = false;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF404040);
        int handleX = getX() + (int) (position * (width - 4));
        guiGraphics.fill(handleX, getY(), handleX + 4, getY() + height, 0xFFC0C0C0);
        if (showValue) {
            guiGraphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY(), 0xFFFFFFFF);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, getMessage());
    }
}
