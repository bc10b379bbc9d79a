// Stand-in for Minecraft 1.21.8's net.minecraft.core.dispenser.DispenseItemBehavior (written for this mod's build; not Mojang's code).
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

/** What a dispenser does with an item; returns the stack left in the slot. */
public interface DispenseItemBehavior {
    DispenseItemBehavior NOOP = (source, stack) -> stack;

    ItemStack dispense(BlockSource source, ItemStack stack);
}
