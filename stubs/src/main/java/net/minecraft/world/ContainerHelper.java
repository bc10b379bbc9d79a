// Stand-in for Minecraft 1.21.8's net.minecraft.world.ContainerHelper (written for this mod's build; not Mojang's code).
package net.minecraft.world;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Slot list helpers: splitting stacks and saving/loading an "Items" list with slot numbers. */
public class ContainerHelper {
    public static final String TAG_ITEMS = "Items";

    public static ItemStack removeItem(List<ItemStack> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).isEmpty() && amount > 0
                ? stacks.get(slot).split(amount)
                : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, List<ItemStack> items) {
        saveAllItems(output, items, true);
    }

    /**
     * This stub accepts any List of stacks here and in loadAllItems, where the game's helper takes
     * a NonNullList.
     */
    public static void saveAllItems(ValueOutput output, List<ItemStack> items, boolean alwaysPutTag) {
        ValueOutput.TypedOutputList<ItemStackWithSlot> list = output.list(TAG_ITEMS, ItemStackWithSlot.CODEC);
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.isEmpty()) {
                list.add(new ItemStackWithSlot(i, stack));
            }
        }
        if (list.isEmpty() && !alwaysPutTag) {
            output.discard(TAG_ITEMS);
        }
    }

    public static void loadAllItems(ValueInput input, List<ItemStack> items) {
        for (ItemStackWithSlot slotStack : input.listOrEmpty(TAG_ITEMS, ItemStackWithSlot.CODEC)) {
            if (slotStack.slot() >= 0 && slotStack.slot() < items.size()) {
                items.set(slotStack.slot(), slotStack.stack());
            }
        }
    }

}
