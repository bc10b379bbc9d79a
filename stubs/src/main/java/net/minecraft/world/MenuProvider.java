// Stand-in for Minecraft 1.21.8's net.minecraft.world.MenuProvider (written for this mod's build; not Mojang's code).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;
import net.neoforged.neoforge.common.extensions.IMenuProviderExtension;

/** Something that opens a menu with a title. */
public interface MenuProvider extends MenuConstructor, IMenuProviderExtension {
    Component getDisplayName();
}
