// Stand-in for Minecraft 1.21.8's net.minecraft.client.gui.screens.inventory.MenuAccess (written for this mod's build; not Mojang's code).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

/** A screen showing a menu. */
public interface MenuAccess<T extends AbstractContainerMenu> {
}
