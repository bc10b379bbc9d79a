// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.ItemLike (written for this mod's build; not Mojang's code).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that stands for an item (items and blocks). */
public interface ItemLike {
    Item asItem();
}
