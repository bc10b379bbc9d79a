// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.components.ChatComponent (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The chat box. Headless: each message is printed to stdout as "[Chat] text" and kept. */
public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) {
        messages.add(message);
        System.out.println("[Chat] " + message.getString());
    }

}
