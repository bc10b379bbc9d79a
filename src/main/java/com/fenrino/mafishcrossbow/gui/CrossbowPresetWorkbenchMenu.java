/*
 * Container menu for the crossbow preset workbench. Slot 0 holds an output crossbow, slot 1 takes
 * one input crossbow, and the player's 36 inventory slots follow. On the server the block entity
 * is both the container and the target of the encode, decode and preset calls. On the client the
 * menu sits on a blank two-slot container with no block entity, so those calls return fallbacks.
 * Placing a new input, by hand or by shift-click, first empties the output slot into the player's
 * inventory.
 */
package com.fenrino.mafishcrossbow.gui;

import com.fenrino.mafishcrossbow.block.entity.CrossbowPresetWorkbenchBlockEntity;
import com.fenrino.mafishcrossbow.rougecraft.preset.CrossbowPresetSavedData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;

import org.jetbrains.annotations.Nullable;

public class CrossbowPresetWorkbenchMenu extends AbstractContainerMenu {
    /**
     * On the server this is the block entity itself; on the client it is a local SimpleContainer
     * of size 2.
     */
    private final Container workbenchContainer;
    /**
     * Null on the client, where every delegating method below returns its fallback value.
     */
    private final CrossbowPresetWorkbenchBlockEntity blockEntity;
    private final BlockPos blockPos;
    private final Inventory playerInventory;
    
    // 客户端构造函数
    public CrossbowPresetWorkbenchMenu(int containerId, Inventory playerInventory, ClientData clientData) {
        // The client has no block entity, so it gets a fresh two-slot container and only the
        // position carried in ClientData.
        this(containerId, playerInventory, new SimpleContainer(2), null, clientData.blockPos());
    }
    
    // 服务端构造函数
    public CrossbowPresetWorkbenchMenu(int containerId, Inventory playerInventory, CrossbowPresetWorkbenchBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity, blockEntity, blockEntity.getBlockPos());
    }
    
    // 内部构造函数
    private CrossbowPresetWorkbenchMenu(int containerId, Inventory playerInventory, Container container, @Nullable CrossbowPresetWorkbenchBlockEntity blockEntity, BlockPos blockPos) {
        super(ModMenuTypes.CROSSBOW_PRESET_WORKBENCH.get(), containerId);
        this.workbenchContainer = container;
        this.blockEntity = blockEntity;
        this.blockPos = blockPos;
        this.playerInventory = playerInventory;
        
        // Throws if the container holds fewer than 2 slots, since slots 0 and 1 are bound below.
        checkContainerSize(container, 2);
        
        // Paired with stopOpen in removed, so the container is told when this player stops viewing
        // it.
        container.startOpen(playerInventory.player);
        
        // 创建槽位
        Slot outputSlot = new Slot(container, 0, 15, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false; // 输出槽不能放入物品
            }
        };
        // Added first, so it is menu slot 0 and maps to container slot 0. It refuses placement, so
        // items can only be taken out.
        this.addSlot(outputSlot);
        
        // Menu slot 1, container slot 1: it accepts only vanilla crossbows, one at a time.
        Slot inputSlot = new Slot(container, 1, 35, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // 只允许放入弩
                return stack.getItem() == Items.CROSSBOW;
            }
            
            @Override
            public int getMaxStackSize() {
                return 1; // 只允许放入一个物品
            }
            
            // A non-empty placement first moves the output crossbow to the player, so slot 0 is
            // cleared before the new input is set. Taking the input out (empty newStack) leaves
            // the output alone.
            @Override
            public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
                // 如果正在放入物品（newStack非空），则先移动输出槽物品到背包
                if (!newStack.isEmpty()) {
                    // 在物品放入前，先移动输出槽的物品到玩家背包
                    moveOutputSlotToPlayer();
                }
                super.setByPlayer(newStack, oldStack);
            }
        };
        this.addSlot(inputSlot);
        
        // Menu slots 2 to 28 map to inventory indexes 9 to 35. For example, row 1, col 2 gives
        // index 2 + 9 + 9 = 20, drawn at x 44, y 102.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        
        // Menu slots 29 to 37 are the hotbar, inventory indexes 0 to 8, drawn at y 142.
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }
    
    /**
     * Adds a copy of the output to the inventory, or drops a copy at the player if add reports
     * failure, then clears slot 0 in either case.
     */
    public void moveOutputSlotToPlayer() {
        ItemStack outputStack = this.workbenchContainer.getItem(0);
        if (!outputStack.isEmpty()) {
            if (!this.playerInventory.add(outputStack.copy())) {
                // 如果无法添加到背包，则丢出到地面
                this.playerInventory.player.drop(outputStack.copy(), false);
            }
            this.workbenchContainer.setItem(0, ItemStack.EMPTY);
        }
    }

    /**
     * Same as moveOutputSlotToPlayer, but for the input crossbow in slot 1.
     */
    public void moveInputSlotToPlayer() {
        ItemStack inputStack = this.workbenchContainer.getItem(1);
        if (!inputStack.isEmpty()) {
            if (!this.playerInventory.add(inputStack.copy())) {
                // 如果无法添加到背包，则丢出到地面
                this.playerInventory.player.drop(inputStack.copy(), false);
            }
            this.workbenchContainer.setItem(1, ItemStack.EMPTY);
        }
    }
    
    /**
     * 获取输入弩的弹药物品列表
     */
    public List<ItemStack> getInputItemContents() {
        // Returns a new list, which is empty when slot 1 is empty, holds a non-crossbow or has no
        // charged projectiles. Otherwise it lists the projectiles in the component's order.
        List<ItemStack> items = new ArrayList<>();
        ItemStack inputStack = this.workbenchContainer.getItem(1); // 输入槽

        if (!inputStack.isEmpty() && inputStack.getItem() == Items.CROSSBOW) {
            // 从 CHARGED_PROJECTILES 读取
            ChargedProjectiles contents =
                    inputStack.get(DataComponents.CHARGED_PROJECTILES);

            if (contents != null && !contents.isEmpty()) {
                items.addAll(contents.getItems());
            }
        } // else: items 保持为空列表
        return items;
    }

    /**
     * 获取输出弩的弹药物品列表
     */
    public List<ItemStack> getOutputItemContents() {
        // Mirrors getInputItemContents, but reads slot 0.
        List<ItemStack> items = new ArrayList<>();
        ItemStack outputStack = this.workbenchContainer.getItem(0); // 输出槽

        if (!outputStack.isEmpty() && outputStack.getItem() == Items.CROSSBOW) {
            // 从 CHARGED_PROJECTILES 读取
            ChargedProjectiles contents =
                    outputStack.get(DataComponents.CHARGED_PROJECTILES);

            if (contents != null && !contents.isEmpty()) {
                items.addAll(contents.getItems());
            }
        } // else: items 保持为空列表
        return items;
    }
    
    /**
     * Shift-click handling. Returns a copy of the clicked stack as it was before the move when
     * anything moved, or EMPTY when nothing could move.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        
        if (slot != null && slot.hasItem()) {
            ItemStack stack = slot.getItem();
            moved = stack.copy();
            
            // Workbench slots go to player slots 2 to the end, searched from the end, so the
            // hotbar is tried before the main inventory.
            if (index < 2) {
                // 工作台槽位到玩家库存
                if (!this.moveItemStackTo(stack, 2, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // 玩家库存到工作台槽位
                if (stack.getItem() != Items.CROSSBOW) {
                    // Only crossbows are shift-clicked into the workbench; anything else stays
                    // where it is.
                    return ItemStack.EMPTY;
                }
                
                // 正在尝试将物品从玩家库存插入输入槽，首先将输出槽物品移入玩家背包
                this.moveOutputSlotToPlayer();
                
                // 将物品插入输入槽
                if (!this.moveItemStackTo(stack, 1, 2, false)) {
                    // Only slot 1 is tried. By this point the output has already been emptied,
                    // whether or not this insert succeeds.
                    return ItemStack.EMPTY;
                }
            }
            
            // A fully emptied source slot is set to EMPTY through setByPlayer; a partly moved one
            // is only marked changed.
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
        // Validity is left to the container: the block entity on the server, the SimpleContainer
        // on the client.
        return this.workbenchContainer.stillValid(player);
    }
    
    @Override
    public void removed(Player player) {
        super.removed(player);
        this.workbenchContainer.stopOpen(player);
    }
    
    // 调用方块实体的编码方法
    public String encode() {
        // Null on the client, where no block entity exists.
        if (blockEntity != null) {
            return blockEntity.encodeInputCrossbow();
        }
        return null;
    }
    
    // 调用方块实体的解码方法
    public boolean decode(String encodedString) {
        // Delegates to the block entity's decodeToOutputSlot; returns false on the client.
        if (blockEntity != null) {
            return blockEntity.decodeToOutputSlot(encodedString);
        }
        return false;
    }

    // 预设管理方法
    public boolean savePreset(String name, boolean addToLootPool) {
        // This method and the preset methods down to setPresetLootPoolStatus delegate to the block
        // entity. Without one, they return false, and getAllPresets returns a new empty list.
        if (blockEntity != null) {
            return blockEntity.savePreset(name, addToLootPool);
        }
        return false;
    }

    public boolean loadPreset(String name) {
        if (blockEntity != null) {
            return blockEntity.loadPreset(name);
        }
        return false;
    }

    public boolean deletePreset(String name) {
        if (blockEntity != null) {
            return blockEntity.deletePreset(name);
        }
        return false;
    }

    public List<CrossbowPresetSavedData.PresetEntry> getAllPresets() {
        if (blockEntity != null) {
            return blockEntity.getAllPresets();
        }
        return new ArrayList<>();
    }

    public boolean setPresetLootPoolStatus(String name, boolean addToLootPool) {
        if (blockEntity != null) {
            return blockEntity.setPresetLootPoolStatus(name, addToLootPool);
        }
        return false;
    }

    /**
     * Without a block entity, this and getCurrentPresetName return an empty string, and
     * isAddToLootPool returns false.
     */
    public String getCurrentEncodedString() {
        if (blockEntity != null) {
            return blockEntity.getCurrentEncodedString();
        }
        return "";
    }

    public String getCurrentPresetName() {
        if (blockEntity != null) {
            return blockEntity.getCurrentPresetName();
        }
        return "";
    }

    public boolean isAddToLootPool() {
        if (blockEntity != null) {
            return blockEntity.isAddToLootPool();
        }
        return false;
    }

    // Getter方法
    @Nullable
    public CrossbowPresetWorkbenchBlockEntity getBlockEntity() {
        return blockEntity;
    }

    /**
     * Set on both sides: from the block entity on the server and from ClientData on the client.
     */
    public BlockPos getBlockPos() {
        return blockPos;
    }

    // 客户端数据
    public record ClientData(BlockPos blockPos) {
    }
}
