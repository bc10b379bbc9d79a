// Stand-in for Minecraft 1.21.8's net.minecraft.world.inventory.ContainerSynchronizer (written for this mod's build; not Mojang's code).
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/** Sends a server menu's changes to the client's copy. */
public interface ContainerSynchronizer {
    void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] dataSlots);

    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
