// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.player.Inventory (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.player;

import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * The player's 36 main slots (0-8 hotbar) plus the equipment slots 36-39 (feet, legs, chest, head)
 * and 40 (off hand), which live in the player's equipment.
 */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;
    public static final int NOT_FOUND_INDEX = -1;
    public static final Map<Integer, EquipmentSlot> EQUIPMENT_SLOT_MAPPING = Map.of(
            36, EquipmentSlot.FEET, 37, EquipmentSlot.LEGS, 38, EquipmentSlot.CHEST, 39, EquipmentSlot.HEAD,
            40, EquipmentSlot.OFFHAND);

    // Public here because the mod reads it directly (the game keeps it private behind getNonEquipmentItems()).
    private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    private int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public int getSelectedSlot() {
        return this.selected;
    }

    public void setSelectedSlot(int slot) {
        if (!isHotbarSlot(slot)) {
            throw new IllegalArgumentException("Invalid selected slot");
        }
        this.selected = slot;
    }

    public ItemStack getSelectedItem() {
        return this.items.get(this.selected);
    }

    public ItemStack setSelectedItem(ItemStack stack) {
        return this.items.set(this.selected, stack);
    }

    public static int getSelectionSize() {
        return SELECTION_SIZE;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    public NonNullList<ItemStack> getNonEquipmentItems() {
        return this.items;
    }

    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.isStackable()
                && dest.getCount() < dest.getMaxStackSize();
    }

    public int getFreeSlot() {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).isEmpty()) {
                return i;
            }
        }
        return NOT_FOUND_INDEX;
    }

    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (this.hasRemainingSpaceForItem(this.getItem(this.selected), stack)) {
            return this.selected;
        }
        if (this.hasRemainingSpaceForItem(this.getItem(SLOT_OFFHAND), stack)) {
            return SLOT_OFFHAND;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (this.hasRemainingSpaceForItem(this.items.get(i), stack)) {
                return i;
            }
        }
        return NOT_FOUND_INDEX;
    }

    public boolean add(ItemStack stack) {
        return this.add(-1, stack);
    }

    /** Merges stack into matching slots, then free slots; what fits leaves stack. */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (slot == -1) {
            while (!stack.isEmpty()) {
                int target = this.getSlotWithRemainingSpace(stack);
                if (target == NOT_FOUND_INDEX) {
                    target = this.getFreeSlot();
                }
                if (target == NOT_FOUND_INDEX) {
                    break;
                }
                ItemStack dest = this.getItem(target);
                if (dest.isEmpty()) {
                    int n = Math.min(stack.getCount(), stack.getMaxStackSize());
                    this.setItem(target, stack.split(n));
                } else {
                    int n = Math.min(stack.getCount(), dest.getMaxStackSize() - dest.getCount());
                    dest.grow(n);
                    stack.shrink(n);
                }
            }
            this.setChanged();
            // The game returns true when any part of the stack was added, and empties a leftover
            // stack for a player with infinite materials. Here a partial add returns false, and
            // such a player's leftover stays in the stack.
            return stack.isEmpty() || this.player.hasInfiniteMaterials();
        }
        // The game merges into a matching stack already in the given slot; this only fills an
        // empty slot and returns false otherwise.
        if (this.getItem(slot).isEmpty()) {
            this.setItem(slot, stack.copyAndClear());
            return true;
        }
        return false;
    }

    public boolean contains(ItemStack stack) {
        for (int i = 0; i < this.getContainerSize(); i++) {
            ItemStack s = this.getItem(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getContainerSize() {
        return this.items.size() + EQUIPMENT_SLOT_MAPPING.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        if (slot >= 0 && slot < this.items.size()) {
            return this.items.get(slot);
        }
        EquipmentSlot eq = EQUIPMENT_SLOT_MAPPING.get(slot);
        return eq != null ? this.player.getItemBySlot(eq) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = this.getItem(slot);
        if (stack.isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.split(count);
        this.setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = this.getItem(slot);
        this.setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot >= 0 && slot < this.items.size()) {
            this.items.set(slot, stack);
        } else {
            EquipmentSlot eq = EQUIPMENT_SLOT_MAPPING.get(slot);
            if (eq != null) {
                this.player.setItemSlot(eq, stack);
            }
        }
    }

    @Override
    public void setChanged() {
        this.timesChanged++;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < this.getContainerSize(); i++) {
            this.setItem(i, ItemStack.EMPTY);
        }
    }

    public Component getName() {
        return Component.translatable("container.inventory");
    }

    /** Nameable's display name; container screens show it as the inventory title. */
    public Component getDisplayName() {
        return this.getName();
    }

}
