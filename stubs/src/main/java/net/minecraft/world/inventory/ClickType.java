// Stand-in for Minecraft 1.21.8's net.minecraft.world.inventory.ClickType (written for this mod's build; not Mojang's code).
package net.minecraft.world.inventory;

/** Kinds of slot clicks. */
public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
