// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.render.state.pip;

import javax.annotation.Nullable;

import net.minecraft.client.gui.navigation.ScreenRectangle;

import org.joml.Matrix3x2f;

/** The state of a picture drawn by its own renderer into a GUI rectangle (1.21.6+). */
public interface PictureInPictureRenderState {
    Matrix3x2f IDENTITY_POSE = new Matrix3x2f();

    int x0();

    int x1();

    int y0();

    int y1();

    float scale();

    default Matrix3x2f pose() {
        return IDENTITY_POSE;
    }

    /** The rectangle x0..x1, y0..y1, clipped by the scissor area when there is one. */
    @Nullable
    static ScreenRectangle getBounds(int x0, int y0, int x1, int y1, @Nullable ScreenRectangle scissorArea) {
        ScreenRectangle rect = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0);
        return scissorArea != null ? scissorArea.intersection(rect) : rect;
    }
}
