/*
 * Lets a crossbow with Infinity, or one used in creative mode, load without spending ammo. use
 * starts charging when the crossbow is empty, the offhand is empty and a last shot is stored.
 * tryLoadProjectiles then builds the charge from copies of the offhand stack or of the stored
 * last-shot list, sized by Multishot. An oversized load becomes a black hole; otherwise the copies
 * are stored as charged projectiles.
 */
package com.fenrino.mafishcrossbow.mixin.enchantment.infinity;

import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.crossbowoverload.OverloadHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 无限弓箭支持
 * - 副手有物品时直接以其装填，超出容量时转为黑洞
 * - 当玩家拥有无限附魔或创造模式时允许像无限弓一样射击
 */
@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {
    @Inject(method ="use", at = @At("HEAD"), cancellable = true)
    private void mafishcrossbow$startChargingFromLastShot(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack crossbow = player.getItemInHand(hand);

        // Any Infinity level above zero counts; tryLoadProjectiles repeats the same check and also
        // admits creative shooters.
        boolean hasInfinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, crossbow) > 0;
        boolean isCreative = player.isCreative();

        // 未装填、副手为空、拥有无限或创造且存在上次射弹，则启动使用以完成装填
        if (!CrossbowItem.isCharged(crossbow)
                && player.getOffhandItem().isEmpty()
                && (hasInfinity || isCreative)
                && crossbow.has(ModDataConponents.LAST_SHOT_PROJECTILE)) {
            player.startUsingItem(hand);
            // Setting a return value cancels vanilla use, and the load itself happens later in
            // tryLoadProjectiles. With a non-empty offhand this path is skipped and vanilla use
            // runs.
            cir.setReturnValue(InteractionResult.CONSUME);
        }
    }

    /**
     * 在 tryLoadProjectiles 的开头拦截，实现无限装填
     * 优先使用副手 ItemStack，否则使用上次射出的弹药。
     */
    @Inject(method = "tryLoadProjectiles", at = @At("HEAD"), cancellable = true)
    private static void mafishcrossbow$loadInfinitely(LivingEntity shooter, ItemStack crossbowStack, CallbackInfoReturnable<Boolean> cir) {
        // 已经装填，直接放行原逻辑
        if (CrossbowItem.isCharged(crossbowStack)) {
            // Returning without setting a value lets vanilla loading run unchanged.
            return;
        }

        int infinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, crossbowStack);
        int multishot = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.MULTISHOT, crossbowStack);
        // Multishot level 1 gives 3 copies and level 2 gives 5.
        int shotCount = multishot > 0 ? 1 + (multishot * 2) : 1; // 多重射击每级额外2支；否则1支

        boolean isCreative = (shooter instanceof Player p) && p.isCreative();
        // Without Infinity or creative mode, vanilla loading spends ammo as usual.
        if (infinity <= 0 && !isCreative) {
            return;
        }

        // 优先：使用副手
        List<ItemStack> projectiles = null;
        if (shooter instanceof Player player) {
            ItemStack offhand = player.getOffhandItem();
            if (!offhand.isEmpty()) {
                // 跳过潜影盒
                if (offhand.getItem() instanceof BlockItem bi && bi.getBlock() instanceof ShulkerBoxBlock) {
                    // A shulker box in the offhand also skips the last-shot fallback and leaves
                    // loading to vanilla.
                    return;
                }
                projectiles = new ArrayList<>();
                for (int i = 0; i < shotCount; i++) {
                    // Each copy keeps the offhand stack's count, and the offhand itself is never
                    // reduced.
                    projectiles.add(offhand.copy());
                }
            }
        }

        // 后备：从 LAST_SHOT_PROJECTILE 构造
        if (projectiles == null && crossbowStack.has(ModDataConponents.LAST_SHOT_PROJECTILE)) {
            List<ItemStack> saved = crossbowStack.get(ModDataConponents.LAST_SHOT_PROJECTILE);
            List<ItemEnchantments> existingEnchantments = crossbowStack.get(ModDataConponents.PROJECTILE_ENCHANTMENTS.get());
            // A saved list shorter than shotCount cycles: two saved stacks and shotCount 5 give
            // indices 0,1,0,1,0.
            if (saved != null && !saved.isEmpty()) {
                projectiles = new ArrayList<>();
                for (int i = 0; i < shotCount; i++) {
                    projectiles.add(saved.get(i % saved.size()).copy());
                }
                // 额外附魔不在此处施加
                if (existingEnchantments != null && !existingEnchantments.isEmpty()) {
                    // 不进行额外处理
                }
            }
        }

        // Neither source produced stacks, so vanilla loading runs.
        if (projectiles == null || projectiles.isEmpty()) {
            return;
        }

        // 检查箭矢数量是否超过可容纳最大值，若超出则改为黑洞
        if (OverloadHandler.isItemStackOversized(projectiles, shooter)) {
            // Only the first stack is passed on, and no charged projectiles are set here.
            OverloadHandler.addBlackHoleInstead(shooter, crossbowStack, projectiles.getFirst());
            cir.setReturnValue(true);
            return;
        }

        // 设置已装填
        crossbowStack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(projectiles));
        // Returning true cancels vanilla loading, so nothing is taken from the shooter's
        // inventory.
        cir.setReturnValue(true);
    }
}
