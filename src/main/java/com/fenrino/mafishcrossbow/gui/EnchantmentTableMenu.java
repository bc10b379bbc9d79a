/*
 * Backs a three-slot item editor followed by the player's 36 inventory slots. Changes to slot 0 or
 * 1 reach slotsChanged, which reloads the enchantment map from the input only when the input stack
 * itself differs from the last one seen, then rebuilds slot 2 through createResult. setItemName
 * rebuilds at once, but addEnchantment, removeEnchantment and setEnchantmentLevel only edit the
 * map, so the caller must run createResult afterwards for their changes to show. Taking the result
 * needs a mafish in slot 1 and uses up the input.
 */
package com.fenrino.mafishcrossbow.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fenrino.mafishcrossbow.item.ModItems;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Mafish's Anvil. Slot 0 holds the item to edit, slot 1 the mafish that pays for it, slot 2 the
 * result. The enchantments being edited are kept per open menu; taking the result uses one mafish.
 */
public class EnchantmentTableMenu extends AbstractContainerMenu {
    private final Container container;
    /**
     * Insertion order is kept, and createResult sets the enchantments in that order; the edits are
     * thrown away whenever a different input is loaded.
     */
    private final Map<Holder<Enchantment>, Integer> tempEnchantments = new LinkedHashMap<>();
    /**
     * Copy of the input at the last reload; comparing against it keeps updates that leave the
     * input unchanged, such as a slot 1 change, from wiping the edits.
     */
    private ItemStack lastInput = ItemStack.EMPTY;
    /**
     * A blank name makes createResult remove the custom name.
     */
    private String itemName = "";

    public EnchantmentTableMenu(int containerId, Inventory playerInventory) {
        // With no container given, a new three-slot SimpleContainer backs the menu.
        this(containerId, playerInventory, new SimpleContainer(3));
    }

    public EnchantmentTableMenu(int containerId, Inventory playerInventory, Container container) {
        super(ModMenuTypes.ENCHANTMENT_TABLE.get(), containerId);
        // Rejects a container with fewer than three slots, since slots 0 to 2 are all used.
        checkContainerSize(container, 3);
        this.container = container;

        this.addSlot(new Slot(container, 0, 27, 47) {
            @Override
            public void setChanged() {
                super.setChanged();
                // Notifying the menu lets a new input reload the edits and rebuild the result.
                slotsChanged(container);
            }
        });
        this.addSlot(new Slot(container, 1, 76, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.MAFISH.get());
            }

            @Override
            public void setChanged() {
                super.setChanged();
                slotsChanged(container);
            }
        });
        this.addSlot(new Slot(container, 2, 134, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                // A result that is shown still cannot be taken while the payment slot is empty.
                return hasItem() && !container.getItem(1).isEmpty();
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // One mafish is paid, the input is cleared, and the edit state is reset, so the
                // next input is compared against an empty stack.
                container.getItem(1).shrink(1);
                container.setItem(0, ItemStack.EMPTY);
                tempEnchantments.clear();
                lastInput = ItemStack.EMPTY;
                super.onTake(player, stack);
            }
        });

        // Inventory indexes 9 to 35 become menu slots 3 to 29 in rows 18 pixels apart; the hotbar,
        // indexes 0 to 8, becomes menu slots 30 to 38.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    public ItemStack getInputItem() {
        return container.getItem(0);
    }

    public Container getContainer() {
        return container;
    }

    public Map<Holder<Enchantment>, Integer> getTempEnchantments() {
        return tempEnchantments;
    }

    @Override
    public void slotsChanged(Container changed) {
        super.slotsChanged(changed);
        ItemStack input = getInputItem();
        // ItemStack.matches compares item, count and components, so even a count change reloads
        // the map and drops the edits.
        if (!ItemStack.matches(input, lastInput)) {
            lastInput = input.copy();
            tempEnchantments.clear();
            for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(input).entrySet()) {
                tempEnchantments.put(entry.getKey(), entry.getIntValue());
            }
            // The editable name starts as the input's current display name.
            itemName = input.isEmpty() ? "" : input.getHoverName().getString();
            createResult();
        }
    }

    public void setItemName(String name) {
        this.itemName = name;
        createResult();
    }

    public void addEnchantment(Holder.Reference<Enchantment> enchantment, int level) {
        // Levels of zero or less are ignored, and so is any edit while slot 0 is empty.
        if (!getInputItem().isEmpty() && level > 0) {
            tempEnchantments.put(enchantment, level);
        }
    }

    public void removeEnchantment(Holder.Reference<Enchantment> enchantment) {
        tempEnchantments.remove(enchantment);
    }

    public void setEnchantmentLevel(Holder.Reference<Enchantment> enchantment, int level) {
        // Only enchantments already in the map change; a level of zero or less removes the entry.
        if (tempEnchantments.containsKey(enchantment)) {
            if (level > 0) {
                tempEnchantments.put(enchantment, level);
            } else {
                tempEnchantments.remove(enchantment);
            }
        }
    }

    /**
     * Puts the input with the edited enchantments and name into the result slot.
     */
    public void createResult() {
        ItemStack input = getInputItem();
        if (input.isEmpty()) {
            container.setItem(2, ItemStack.EMPTY);
            return;
        }
        ItemStack result = input.copy();
        // Building from an empty set means an enchantment removed from the map is also gone from
        // the result.
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        tempEnchantments.forEach(enchantments::set);
        EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
        // A name equal to the input's display name leaves the copy untouched, so an unedited name
        // such as "Crossbow" never becomes a custom name.
        if (itemName.isBlank()) {
            result.remove(DataComponents.CUSTOM_NAME);
        } else if (!itemName.equals(input.getHoverName().getString())) {
            result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
        }
        container.setItem(2, result);
        broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            moved = stack.copy();
            // Slots 0 to 2 move into menu slots 3 and up, starting from the end, so the hotbar
            // fills first.
            if (index < 3) {
                // A shift-click on the result slot obeys the same payment check as a normal take.
                if (index == 2 && !slot.mayPickup(player)) {
                    return ItemStack.EMPTY;
                }
                if (!this.moveItemStackTo(stack, 3, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
                // Runs after the move, so the mafish is charged and the input cleared only once
                // the result has found room.
                if (index == 2) {
                    slot.onTake(player, moved);
                }
            } else if (!this.moveItemStackTo(stack, stack.is(ModItems.MAFISH.get()) ? 1 : 0, stack.is(ModItems.MAFISH.get()) ? 2 : 1, false)) {
                return ItemStack.EMPTY;
            }
            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
