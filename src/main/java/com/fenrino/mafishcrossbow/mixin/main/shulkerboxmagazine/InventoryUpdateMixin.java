package com.fenrino.mafishcrossbow.mixin.main.shulkerboxmagazine;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.network.packet.C2S.ResetShulkerBoxIndexC2SPacket;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for Inventory to detect shulker box becoming available in offhand
 * Resets the crossbow shulker box indices when the offhand changes: the client asks the server, the server resets directly
 */
@Mixin(Inventory.class)
public abstract class InventoryUpdateMixin {
    /**
     * The player who owns this inventory.
     */
    @Shadow
    @Final
    public Player player;

    /**
     * Kept per inventory object and never saved, so the client and the server each track their own
     * copy. It starts empty, so the first change that finds a shulker box in the offhand counts as
     * a new arrival.
     */
    private ItemStack lastOffhandItem = ItemStack.EMPTY;

    @Inject(method = "setChanged", at = @At("HEAD"))
    private void maf$onInventoryChanged(CallbackInfo ci) {
        // isSameItem compares item type only. Swapping one box for another of the same kind with
        // different contents therefore does not reset anything.
        ItemStack currentOffhandItem = this.player.getOffhandItem();
        
        // Check if offhand item has changed
        if (!ItemStack.isSameItem(this.lastOffhandItem, currentOffhandItem)) {
            // Check if new shulker box appeared in offhand
            boolean hasShulkerBoxInOffhand = !currentOffhandItem.isEmpty()
                    && currentOffhandItem.getItem() instanceof BlockItem blockItem
                    && blockItem.getBlock() instanceof ShulkerBoxBlock;

            // Only a shulker box arriving in the offhand resets the indices. Removing one leaves
            // them as they are.
            if (hasShulkerBoxInOffhand) {
                // Shulker box appeared in offhand, reset all crossbow shulker box indices
                MafishCrossbow.LOGGER.info("[InventoryUpdate] 检测到副手获得潜影盒，重置索引");
                // The client only sends a request. Crossbow stacks are changed on the server side.
                if (this.player.level().isClientSide()) {
                    // Client-side: send packet to server
                    ClientPacketDistributor.sendToServer(new ResetShulkerBoxIndexC2SPacket());
                } else {
                    // Server-side: directly reset
                    for (ItemStack item : this.player.getInventory().getNonEquipmentItems()) {
                        // All three components are cleared together, so no crossbow keeps an index
                        // or enchantment list that points into a different box.
                        if (item.getItem() instanceof CrossbowItem) {
                            item.remove(ModDataConponents.SHULKER_BOX_INDEX.get());
                            item.remove(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
                            item.remove(ModDataConponents.CURRENT_PROJECTILE_INDEX.get());
                        }
                    }
                    // When the main-hand stack is one already cleared above, removing absent
                    // components again leaves it unchanged.
                    ItemStack mainHandItem = this.player.getMainHandItem();
                    if (mainHandItem.getItem() instanceof CrossbowItem) {
                        mainHandItem.remove(ModDataConponents.SHULKER_BOX_INDEX.get());
                        mainHandItem.remove(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
                        mainHandItem.remove(ModDataConponents.CURRENT_PROJECTILE_INDEX.get());
                    }
                }
            }

            // Update last offhand item
            this.lastOffhandItem = currentOffhandItem.copy();
        }
    }
}
