// Stand-in for Minecraft 1.21.8's net.minecraft.commands.CommandSource (written for this mod's build; not Mojang's code).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes: a player, the server console, or nowhere. */
public interface CommandSource {
    CommandSource NULL = new CommandSource() {
        @Override
        public void sendSystemMessage(Component message) {
        }

        @Override
        public boolean acceptsSuccess() {
            return false;
        }

        @Override
        public boolean acceptsFailure() {
            return false;
        }
    };

    void sendSystemMessage(Component message);

    boolean acceptsSuccess();

    boolean acceptsFailure();

}
