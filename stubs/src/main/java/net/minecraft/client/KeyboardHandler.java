// Stand-in for Minecraft 1.21.8's net.minecraft.client.KeyboardHandler (written for this mod's build; not Mojang's code).
package net.minecraft.client;

/** Keyboard input and the clipboard. Headless: the clipboard is a string kept in memory. */
public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        this.clipboard = text == null ? "" : text;
    }
}
