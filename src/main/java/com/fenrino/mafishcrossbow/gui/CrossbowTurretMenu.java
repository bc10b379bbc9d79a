package com.fenrino.mafishcrossbow.gui;

import com.fenrino.mafishcrossbow.block.entity.CrossbowTurretBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CrossbowTurretMenu extends AbstractContainerMenu {
    private final Container turretContainer;
    private final ContainerData turretData;
    private final CrossbowTurretBlockEntity blockEntity;
    private final BlockPos blockPos;

    // Client-side record carrying the turret position
    public record ClientData(BlockPos blockPos) {}

    // Client constructor: no BlockEntity, uses a local container and data
    public CrossbowTurretMenu(int containerId, Inventory playerInventory, ClientData data) {
        this(containerId, playerInventory, new SimpleContainer(9), new SimpleContainerData(5), null, data.blockPos());
    }

    // Server constructor
    public CrossbowTurretMenu(int containerId, Inventory playerInventory, CrossbowTurretBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity, new SimpleContainerData(5), blockEntity, blockEntity.getBlockPos());
    }

    // Private full constructor
    private CrossbowTurretMenu(int containerId, Inventory playerInventory, Container container,
                               ContainerData data, CrossbowTurretBlockEntity blockEntity, BlockPos blockPos) {
        // The slot order below is relied on: turret slots first (menu indices 0-8), then main
        // inventory (9-35), then hotbar (36-44). quickMoveStack splits on index 9.
        super(ModMenuTypes.CROSSBOW_TURRET.get(), containerId);

        this.turretContainer = container;
        this.turretData = data;
        this.blockEntity = blockEntity;
        this.blockPos = blockPos;

        // Check container size
        checkContainerSize(container, 9);
        // Paired with stopOpen in removed().
        container.startOpen(playerInventory.player);

        // Add data slots for syncing
        this.addDataSlots(data);

        // Add 9 slots for the 3x3 container (slots 0-8)
        int slotIndex = 0;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                // Position example: slot 8 (row 2, col 2) sits at x = 62 + 36 = 98, y = 17 + 36 =
                // 53.
                this.addSlot(new Slot(container, slotIndex++, 62 + col * 18, 17 + row * 18));
            }
        }

        // Add player inventory slots (slots 9-35)
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9-35 are the main inventory, so row 0, col 0 maps to index 9.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        // Add hotbar slots (slots 36-44)
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        // Server-side: Initialize ContainerData with current values
        if (blockEntity != null) {
            int mode = blockEntity.getMode();
            float yaw = blockEntity.getFixedYaw();
            float pitch = blockEntity.getFixedPitch();
            boolean enabled = blockEntity.isEnabled();
            int targetType = blockEntity.getTargetType();

            System.out.println("[TurretMenu] Constructor: mode=" + mode + ", yaw=" + yaw + ", pitch=" + pitch + ", enabled=" + enabled + ", targetType=" + targetType);

            data.set(0, mode);
            // Data slots reach the client as 16-bit shorts, so the angles go as hundredths of a
            // degree (yaw -180..180 is -18000..18000). getFixedYaw and getFixedPitch divide back.
            data.set(1, Math.round(yaw * 100.0F));
            data.set(2, Math.round(pitch * 100.0F));
            data.set(3, enabled ? 1 : 0);
            data.set(4, targetType);
        } else {
            System.out.println("[TurretMenu] Constructor: blockEntity is NULL (client side)");
        }
    }

    // Shift-click: moves items between container and player inventory
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack stack = slot.getItem();
            moved = stack.copy();

            // reverse = true fills from the end of the range, so the hotbar is tried before the
            // main inventory.
            if (index < 9) {
                // Moving from container (slots 0-8) to player inventory
                if (!this.moveItemStackTo(stack, 9, this.slots.size(), true)) {
                    // Returning EMPTY tells the caller nothing more can move, which ends repeated
                    // shift-click transfers.
                    return ItemStack.EMPTY;
                }
            } else {
                // Moving from player inventory to container (slots 0-8)
                if (!this.moveItemStackTo(stack, 0, 9, false)) {
                    return ItemStack.EMPTY;
                }
            }

            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        // Returns a copy of the stack as it was before the move.
        return moved;
    }

    // Server-side: Called every tick to sync BlockEntity data to client
    @Override
    public void broadcastChanges() {
        // super sends only data that had already changed. Values written below go out on the next
        // call.
        super.broadcastChanges();

        // Sync BlockEntity values to ContainerData so client can read them
        if (blockEntity != null) {
            int mode = blockEntity.getMode();
            float yaw = blockEntity.getFixedYaw();
            float pitch = blockEntity.getFixedPitch();
            boolean enabled = blockEntity.isEnabled();
            int targetType = blockEntity.getTargetType();

            int enabledInt = enabled ? 1 : 0;

            // Debug: Print current values when they change
            if (turretData.get(0) != mode ||
                turretData.get(1) != Math.round(yaw * 100.0F) ||
                turretData.get(2) != Math.round(pitch * 100.0F) ||
                turretData.get(3) != enabledInt ||
                turretData.get(4) != targetType) {
                System.out.println("[TurretMenu] broadcastChanges: mode=" + mode + ", yaw=" + yaw + ", pitch=" + pitch + ", enabled=" + enabled + ", targetType=" + targetType);
            }

            turretData.set(0, mode);
            turretData.set(1, Math.round(yaw * 100.0F));
            turretData.set(2, Math.round(pitch * 100.0F));
            turretData.set(3, enabledInt);
            turretData.set(4, targetType);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return turretContainer.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        turretContainer.stopOpen(player);
    }

    // Getters for screen access (reads from synced ContainerData)
    public int getMode() {
        return turretData.get(0);
    }

    public float getFixedYaw() {
        return turretData.get(1) / 100.0F;
    }

    public float getFixedPitch() {
        return turretData.get(2) / 100.0F;
    }

    public boolean getEnabled() {
        // Any nonzero value reads as enabled.
        return turretData.get(3) != 0;
    }

    public int getTargetType() {
        return turretData.get(4);
    }

    // BlockEntity is only present on the server side (null on the client)
    public CrossbowTurretBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    // Methods for ContainerData updates (only works on server side)
    // These update both the BlockEntity and the ContainerData
    public void setMode(int mode) {
        // On the client blockEntity is null, so these setters do nothing there.
        if (blockEntity != null) {
            blockEntity.setMode(mode);
            turretData.set(0, mode);
        }
    }

    public void setFixedYaw(float yaw) {
        if (blockEntity != null) {
            blockEntity.setFixedYaw(yaw);
            turretData.set(1, Math.round(yaw * 100.0F));
        }
    }

    public void setFixedPitch(float pitch) {
        if (blockEntity != null) {
            blockEntity.setFixedPitch(pitch);
            turretData.set(2, Math.round(pitch * 100.0F));
        }
    }

    public void setEnabled(boolean enabled) {
        if (blockEntity != null) {
            blockEntity.setEnabled(enabled);
            turretData.set(3, enabled ? 1 : 0);
        }
    }

    public void setTargetType(int targetType) {
        if (blockEntity != null) {
            blockEntity.setTargetType(targetType);
            turretData.set(4, targetType);
        }
    }
}
