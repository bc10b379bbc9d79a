// Stand-in for Minecraft 1.21.8's net.minecraft.world.inventory.EnchantmentMenu (written for this mod's build; not Mojang's code).
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/**
 * The enchanting table menu: slot 0 holds the item, slot 1 the lapis. Offers three costs when the
 * item is enchantable (has the ENCHANTABLE component and no enchantments yet).
 */
public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            EnchantmentMenu.this.slotsChanged(this);
        }
    };
    private final ContainerLevelAccess access;
    public final int[] costs = new int[3];
    public final int[] enchantClue = {-1, -1, -1};
    public final int[] levelClue = {-1, -1, -1};

    public EnchantmentMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    public EnchantmentMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(MenuType.ENCHANTMENT, containerId);
        this.access = access;
        addSlot(new Slot(enchantSlots, 0, 15, 47) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        // This lapis slot accepts any item in this stub; in the game it only takes lapis lazuli.
        addSlot(new Slot(enchantSlots, 1, 35, 47));
        addStandardInventorySlots(playerInventory, 8, 84);
        for (int i = 0; i < 3; i++) {
            addDataSlot(DataSlot.shared(costs, i));
            addDataSlot(DataSlot.shared(enchantClue, i));
            addDataSlot(DataSlot.shared(levelClue, i));
        }
    }

    @Override
    public void slotsChanged(Container container) {
        if (container == enchantSlots) {
            ItemStack stack = container.getItem(0);
            if (!stack.isEmpty() && stack.has(DataComponents.ENCHANTABLE)
                    && stack.getOrDefault(DataComponents.ENCHANTMENTS, net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY).isEmpty()) {
                var enchantable = stack.get(DataComponents.ENCHANTABLE);
                int value = enchantable == null ? 1 : enchantable.value();
                // Costs come only from the enchantable value here (15 gives 5, 10 and 15), and the
                // clues are left as they were; the game picks costs at random based on nearby
                // bookshelves and fills in the clues.
                costs[0] = Math.max(1, value / 3);
                costs[1] = Math.max(2, value * 2 / 3);
                costs[2] = Math.max(3, value);
            } else {
                for (int i = 0; i < 3; i++) {
                    costs[i] = 0;
                    enchantClue[i] = -1;
                    levelClue[i] = -1;
                }
            }
            broadcastChanges();
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> {
            for (int i = 0; i < enchantSlots.getContainerSize(); i++) {
                ItemStack stack = enchantSlots.removeItemNoUpdate(i);
                if (!stack.isEmpty() && !player.getInventory().add(stack)) {
                    player.drop(stack, false);
                }
            }
        });
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, Blocks.ENCHANTING_TABLE);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (index < 2) {
            if (!moveItemStackTo(stack, 2, 38, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, 0, 1, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }
}
