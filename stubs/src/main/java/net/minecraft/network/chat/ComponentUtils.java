// Stand-in for Minecraft 1.21.8's net.minecraft.network.chat.ComponentUtils (written for this mod's build; not Mojang's code).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/** Helpers around components. */
public final class ComponentUtils {
    private ComponentUtils() {
    }

    public static Component fromMessage(Message message) {
        return message instanceof Component component ? component : Component.literal(message.getString());
    }

}
