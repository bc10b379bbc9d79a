// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.ItemDisplayContext (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

/** Where an item model is drawn (rendering is a no-op here). */
public enum ItemDisplayContext {
    NONE,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    FIXED;

}
