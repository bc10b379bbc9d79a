/*
 * Draws its message by scaling the pose so that the vanilla font's 9-pixel line becomes fontSize
 * pixels high, in the foreground colour. Both values come from the current config at construction
 * and can be changed with the setters. Narration reports the message as a title.
 */
package cn.velvero.t88.gui.widegt;

import cn.velvero.t88.config.ConfigHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * One line of text inside its rectangle, at a font size in pixels (the vanilla font is 9).
 */
public class TLabel extends AbstractWidget implements TWidget {
    private final Placement placement = new Placement();
    /**
     * Read when the label is constructed, so the config must already be loaded for the file's
     * values to apply.
     */
    private float fontSize = ConfigHelper.getConfig().defaultFontSize;
    private int foreground = ConfigHelper.getConfig().defaultForeground;

    public TLabel(Component text) {
        super(0, 0, 0, 0, text);
    }

    @Override
    public Placement placement() {
        return placement;
    }

    public void setText(Component text) {
        setMessage(text);
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setForeground(int foreground) {
        this.foreground = foreground;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Example: fontSize 18 gives scale 2.0 (text twice the normal size), and 4.5 gives 0.5.
        // Text is not clipped to the widget's width.
        float scale = fontSize / 9.0F;
        // Push and pop keep the translate and scale from affecting whatever is drawn after the
        // label.
        guiGraphics.pose().pushMatrix();
        // Translating before scaling keeps the text's top left at the widget corner, since the
        // string is drawn at 0,0 in scaled space.
        guiGraphics.pose().translate(getX(), getY());
        guiGraphics.pose().scale(scale, scale);
        guiGraphics.drawString(Minecraft.getInstance().font, getMessage(), 0, 0, foreground);
        guiGraphics.pose().popMatrix();
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, getMessage());
    }
}
