// Stand-in for Minecraft 1.21.8's net.minecraft.world.Nameable (written for this mod's build; not Mojang's code).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** Something with a name and an optional custom name. */
public interface Nameable {
    Component getName();

    default Component getDisplayName() {
        return getName();
    }
}
