// Stand-in for Minecraft 1.21.8's com.mojang.blaze3d.platform.Window (written for this mod's build; not Mojang's code).
package com.mojang.blaze3d.platform;

/** The game window's sizes. Headless: nothing is shown; sizes are plain numbers. */
public final class Window {
    private int width;
    private int height;
    private boolean fullscreen;
    private int guiScale = 2;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Records the requested windowed size; no window exists. */
    public void setWindowed(int width, int height) {
        this.width = width;
        this.height = height;
        this.fullscreen = false;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / (double) guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / (double) guiScale);
    }
}
