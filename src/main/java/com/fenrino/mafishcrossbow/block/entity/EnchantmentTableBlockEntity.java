/*
 * Holds three item slots for a custom enchanting table and hands that same container to every menu
 * it opens, so items moved in the menu change the block entity directly. The container's
 * setChanged override marks the block entity dirty, which is what gets slot edits saved. Each
 * non-empty slot is stored under its own key, "Item" plus the slot index, and loading reads every
 * index back.
 */
package com.fenrino.mafishcrossbow.block.entity;

import com.fenrino.mafishcrossbow.gui.EnchantmentTableMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class EnchantmentTableBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Forwarding the change notification is what marks the block entity dirty after a menu edit;
     * without it those edits would not be flagged for saving.
     */
    private final SimpleContainer container = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            super.setChanged();
            EnchantmentTableBlockEntity.this.setChanged();
        }
    };

    public EnchantmentTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ENCHANTMENT_TABLE.get(), pos, state);
    }

    @Override
    protected void saveAdditional(ValueOutput out) {
        super.saveAdditional(out);
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            // Empty slots are skipped; with items only in slots 0 and 2, just Item0 and Item2 are
            // written.
            if (!stack.isEmpty()) {
                out.store("Item" + i, ItemStack.CODEC, stack);
            }
        }
    }

    @Override
    protected void loadAdditional(ValueInput in) {
        super.loadAdditional(in);
        for (int i = 0; i < container.getContainerSize(); i++) {
            // A missing key reads as empty, which empties the slot.
            ItemStack stack = in.read("Item" + i, ItemStack.CODEC).orElse(ItemStack.EMPTY);
            container.setItem(i, stack);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.mafishcrossbow.enchantment_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new EnchantmentTableMenu(containerId, playerInventory, container);
    }

    /**
     * Returns the live container that menus also edit.
     */
    public Container getContainer() {
        return container;
    }
}
