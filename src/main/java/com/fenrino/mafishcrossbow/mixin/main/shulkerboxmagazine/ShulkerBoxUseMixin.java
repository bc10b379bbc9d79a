/*
 * Intercepts use of an uncharged crossbow when the offhand holds a shulker box item. If the box's
 * container contents include a non-empty stack, use starts and the method returns CONSUME. A box
 * with no such contents returns FAIL. Both results skip the vanilla use method.
 */
package com.fenrino.mafishcrossbow.mixin.main.shulkerboxmagazine;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 潜影盒弹仓：副手持潜影盒时拦截弩的使用，有物品则开始使用动作，否则返回 FAIL
 */
@Mixin(value = CrossbowItem.class, priority = 1200)
public abstract class ShulkerBoxUseMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void maf$fixShulkerBoxUse(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack crossbow = player.getItemInHand(hand);

        // 已装填则直接放行原版逻辑（可发射）
        if (CrossbowItem.isCharged(crossbow)) {
            // A charged crossbow always goes on to vanilla use, so the offhand box never blocks
            // firing.
            return;
        }

        // 检查副手是否为潜影盒
        ItemStack offhand = player.getOffhandItem();
        // Any other offhand item falls through to vanilla loading.
        if (!offhand.isEmpty() && offhand.getItem() instanceof BlockItem blockItem
                && blockItem.getBlock() instanceof ShulkerBoxBlock) {
            // 检查潜影盒是否包含实际物品
            ItemContainerContents container = offhand.get(DataComponents.CONTAINER);
            // A box item without a CONTAINER component is treated like an empty one and also gets
            // FAIL.
            if (container != null) {
                // 检查是否有非空物品
                boolean hasItems = container.stream().anyMatch(item -> !item.isEmpty());
                if (hasItems) {
                    // 有有效物品，开始使用动作
                    player.startUsingItem(hand);
                    // Setting the return value on this cancellable HEAD injection skips the whole
                    // vanilla method body.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    return;
                }
            }
            // 潜影盒为空，返回 FAIL 阻止弩被装填
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }
}
