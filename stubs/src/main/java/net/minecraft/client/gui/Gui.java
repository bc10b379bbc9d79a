// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.Gui (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

/** The in-game HUD. Headless: the action-bar message is printed as "[Action bar] text" and kept. */
public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat = new ChatComponent();
    @Nullable
    private Component overlayMessageString;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        this.overlayMessageString = message;
        System.out.println("[Action bar] " + message.getString());
    }

    /** Stand-in: the last action-bar message, or null. */
    @Nullable
    public Component getOverlayMessage() {
        return overlayMessageString;
    }

    public ChatComponent getChat() {
        return chat;
    }

    public void tick(boolean paused) {
    }
}
