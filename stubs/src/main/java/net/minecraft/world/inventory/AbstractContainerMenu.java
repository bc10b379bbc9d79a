// Stand-in for Minecraft 1.21.8's net.minecraft.world.inventory.AbstractContainerMenu (written for this mod's build; not Mojang's code).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Slots and synced data of an open container screen, on either side. */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<ItemStack> lastSlots = NonNullList.create();
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<Integer> remoteDataSlots = new ArrayList<>();
    private final NonNullList<ItemStack> remoteSlots = NonNullList.create();
    private ItemStack carried = ItemStack.EMPTY;
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        // In this stub the reach is a fixed 8 blocks (squared distance 64) to the block's center;
        // the game instead checks the player's block interaction range.
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    protected static void checkContainerSize(Container container, int min) {
        if (container.getContainerSize() < min) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + min);
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        remoteDataSlots.add(0);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            addDataSlot(DataSlot.forContainer(data, i));
        }
    }

    /** The 27 + 9 player inventory slots at the usual layout. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, left + col * 18, top + 58));
        }
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    public void sendAllDataToRemote() {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            ItemStack copy = slots.get(i).getItem().copy();
            remoteSlots.set(i, copy);
            items.add(copy);
        }
        int[] data = new int[dataSlots.size()];
        for (int i = 0; i < dataSlots.size(); i++) {
            data[i] = dataSlots.get(i).get();
            remoteDataSlots.set(i, data[i]);
        }
        if (synchronizer != null) {
            synchronizer.sendInitialData(this, items, carried.copy(), data);
        }
    }

    /** Pushes changed slots and data values to the synchronizer (the client's copy). */
    public void broadcastChanges() {
        // Unlike the game, this stub notifies no slot listeners and never sends the carried stack,
        // so changes to the carried stack alone reach no synchronizer.
        for (int i = 0; i < slots.size(); i++) {
            ItemStack current = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), current)) {
                lastSlots.set(i, current.copy());
            }
            if (!ItemStack.matches(remoteSlots.get(i), current)) {
                remoteSlots.set(i, current.copy());
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, current.copy());
                }
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (remoteDataSlots.get(i) != value) {
                remoteDataSlots.set(i, value);
                if (synchronizer != null) {
                    synchronizer.sendDataChange(this, i, value);
                }
            }
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Slot clicks: pick up / place (PICKUP), shift-click (QUICK_MOVE), throw is ignored. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0) {
                return;
            }
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) {
                return;
            }
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
            return;
        }
        if (clickType == ClickType.PICKUP) {
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                // The button is ignored here and the whole carried stack is dropped; in the game,
                // button 1 drops just one item.
                if (!carried.isEmpty()) {
                    player.drop(carried, true);
                    carried = ItemStack.EMPTY;
                }
                return;
            }
            if (slotId < 0) {
                return;
            }
            Slot slot = slots.get(slotId);
            ItemStack inSlot = slot.getItem();
            if (carried.isEmpty()) {
                if (!inSlot.isEmpty()) {
                    int count = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                    carried = slot.safeTake(count, Integer.MAX_VALUE, player);
                }
            } else if (slot.mayPlace(carried)) {
                if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried) && slot.mayPickup(player)) {
                    ItemStack previous = inSlot;
                    slot.setByPlayer(carried, previous);
                    carried = previous;
                }
            }
            slot.setChanged();
        }
    }

    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) {
                player.drop(carried, false);
            }
            carried = ItemStack.EMPTY;
        }
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void setItem(int slotId, int stateId, ItemStack stack) {
        // The state id is ignored here; the game stores it as the menu's state id.
        getSlot(slotId).set(stack);
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /** Merges the stack into slots [start, end), forwards or backwards; returns whether anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        if (stack.isStackable()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
                Slot slot = slots.get(i);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int max = slot.getMaxStackSize(target);
                    int total = target.getCount() + stack.getCount();
                    if (total <= max) {
                        stack.setCount(0);
                        target.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (target.getCount() < max) {
                        stack.shrink(max - target.getCount());
                        target.setCount(max);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        if (!stack.isEmpty()) {
            int i = reverseDirection ? endIndex - 1 : startIndex;
            while (reverseDirection ? i >= startIndex : i < endIndex) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
                    slot.setChanged();
                    moved = true;
                    break;
                }
                i += reverseDirection ? -1 : 1;
            }
        }
        return moved;
    }
}
