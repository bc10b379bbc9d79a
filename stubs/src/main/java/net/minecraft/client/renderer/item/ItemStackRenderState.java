// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.item.ItemStackRenderState (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** The resolved model of an item for one frame. Headless: keeps the stack and context; renders nothing. */
public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;
}
