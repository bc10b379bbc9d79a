package com.fenrino.mafishcrossbow.mixin.main.shulkerboxmagazine;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for Player class to prevent shulker box from being consumed as a projectile.
 * 
 * When Player.getProjectile() retrieves the shulker box (ItemStack) from the offhand,
 * we override the return value to be ItemStack.EMPTY so the crossbow only uses the contents from tryLoadProjectiles().
 *
 */
@Mixin(Player.class)
public abstract class PlayerMixin {
    /**
     * Inject at the return statement of Player.getProjectile().
     * Override the return value if it's the offhand shulker box to prevent consuming the shulker box item itself.
     */
    @Inject(method = "getProjectile", at = @At("RETURN"), cancellable = true)
    private void preventShulkerBoxAsProjectile(
            ItemStack weapon,
            CallbackInfoReturnable<ItemStack> cir) {
        // Get the current return value
        ItemStack result = cir.getReturnValue();
        
        // Get the player instance
        Player player = (Player) (Object) this;
        
        // Only shulker-box results are considered; every other projectile passes through
        // untouched.
        if (result.isEmpty() || !(result.getItem() instanceof BlockItem blockItem) || !(blockItem.getBlock() instanceof ShulkerBoxBlock)) return;

        ItemStack offhandItem = player.getOffhandItem();
        // This matches either the offhand stack itself, or any stack of the same item and count,
        // since && binds tighter than ||. A matching box found elsewhere in the inventory is also
        // hidden.
        if (offhandItem == result || offhandItem.is(result.getItem()) && offhandItem.getCount() == result.getCount()) {
            // An empty result leaves vanilla loading with nothing to take, so the box itself is
            // never loaded or consumed.
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }
}
