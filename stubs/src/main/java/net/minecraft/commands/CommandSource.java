// Stand-in for Minecraft 1.21.8's net.minecraft.commands.CommandSource (written for this mod's build; not Mojang's code).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes: a player, the server console, or nowhere. */
public interface CommandSource {
    void sendSystemMessage(Component message);

    boolean acceptsSuccess();

    boolean acceptsFailure();

}
