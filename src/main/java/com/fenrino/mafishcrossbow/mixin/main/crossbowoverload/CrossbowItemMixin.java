/*
 * Before a crossbow loads, builds the list of projectiles that would be loaded and asks
 * OverloadHandler whether it is oversized; if it is, a black hole is loaded in its place. For
 * players with a shulker box in the offhand the list comes from the box, and this path also writes
 * the charge, updates SHULKER_BOX_INDEX and removes used items from the box. For other shooters,
 * or when the box path does not apply, the list is the shooter's normal ammo, and the original
 * loading runs unless the list is oversized. After a shot, the void depth component is reset and
 * the lore line that shows it is removed.
 */
package com.fenrino.mafishcrossbow.mixin.main.crossbowoverload;

import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.crossbowoverload.OverloadHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * maf$tryLoadProjectiles injects at the head of tryLoadProjectiles, after ShulkerBoxLoadingMixin
 * (priority 900). That one loads from a shulker box in the offhand, with its own overload check,
 * and cancels, so the box branch below is not reached. Once any handler cancels, the remaining
 * handlers and the vanilla body are skipped.
 */
@Mixin(CrossbowItem.class)
public abstract class CrossbowItemMixin {
    /**
     * 在CHARGE阶段检测投射物是否过重
     * 如果检测到投射物过重，改为装填黑洞并阻止正常加载
     * 副手持有潜影盒时，从潜影盒中装填投射物
     */
    @Inject(method = "tryLoadProjectiles", at = @At("HEAD"), cancellable = true)
    private static void maf$tryLoadProjectiles(LivingEntity shooter, ItemStack crossbowStack, CallbackInfoReturnable<Boolean> cir) {
        // 如果弩已经装填，不需要处理
        if (CrossbowItem.isCharged(crossbowStack)) {
            // Returning without setting a value leaves the call uncancelled, so an already charged
            // crossbow goes on to the original method untouched.
            return;
        }
        
        // 对于玩家：先检查副手潜影盒（潜影盒优先）
        if (shooter instanceof Player player) {
            ItemStack offhandItem = player.getOffhandItem();
            if (!offhandItem.isEmpty() && offhandItem.getItem() instanceof BlockItem blockItem 
                && blockItem.getBlock() instanceof ShulkerBoxBlock) {
                ItemContainerContents container = offhandItem.get(DataComponents.CONTAINER);
                if (container != null) {
                    // Only non-empty slots are kept, so the indices below refer to this compacted
                    // list and not to slot numbers; with slots [arrow, empty, firework], index 1
                    // means the firework.
                    List<ItemStack> items = new ArrayList<>();
                    container.stream().forEach(s -> {
                        if (!s.isEmpty()) {
                            items.add(s);
                        }
                    });
                    
                    if (!items.isEmpty()) {
                        int currentIndex = crossbowStack.getOrDefault(ModDataConponents.SHULKER_BOX_INDEX.get(), 0);
                        // The stored index can be any value left by other loaders; the modulo
                        // brings it into range, so a stored 5 with 3 items becomes 2.
                        currentIndex = currentIndex % items.size();
                        
                        int multishotLevel = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.MULTISHOT, crossbowStack);
                        // Multishot adds two projectiles per level: level 0 gives 1 projectile,
                        // level 1 gives 3.
                        int projectileCount = 1 + multishotLevel * 2;
                    
                    List<ItemStack> overloadCheckList = new ArrayList<>();
                    // 跟踪在循环中实际被消耗的物品索引（用于消耗逻辑）
                    List<Integer> consumedIndices = new ArrayList<>();
                    
                    // 检查是否有无限附魔或创造模式
                    boolean hasInfinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, crossbowStack) > 0;
                    boolean isCreative = player.isCreative();
                    
                    if (hasInfinity || isCreative) {
                        // 无限附魔或创造模式：从当前索引开始收集projectileCount个投射物，但不消耗
                        for (int i = 0; i < projectileCount; i++) {
                            // Rotates from the current index and wraps: with 2 items, index 1 and
                            // 3 projectiles, this picks items 1, 0, 1.
                            int itemIndex = (currentIndex + i) % items.size();
                            ItemStack itemToCheck = items.get(itemIndex);
                            ItemStack projectile = itemToCheck.copy();
                            projectile.setCount(1);
                            overloadCheckList.add(projectile);
                        }
                        // 更新索引到下个物品的开头
                        crossbowStack.set(ModDataConponents.SHULKER_BOX_INDEX.get(), (currentIndex + 1) % items.size());
                    } else {
                        // 非无限附魔和非创造模式：从第一个物品开始依次收集投射物
                        // 记录消耗
                        for (int i = 0; i < projectileCount; i++) {
                            // This branch starts at item 0 whatever the stored index is: with 2
                            // items and 3 projectiles it picks items 0, 1, 0.
                            int itemIndex = i % items.size();
                            ItemStack itemToCheck = items.get(itemIndex);
                            ItemStack projectile = itemToCheck.copy();
                            projectile.setCount(1);
                            overloadCheckList.add(projectile);
                            
                            // 记录应该消耗此物品（去重）
                            if (!consumedIndices.contains(itemIndex)) {
                                // Each index is recorded once, so an item picked twice is still
                                // shrunk by only one; in the 0, 1, 0 example, three projectiles
                                // cost one of each item.
                                consumedIndices.add(itemIndex);
                            }
                        }
                    }
                    
                    // 检查过载
                    if (OverloadHandler.isItemStackOversized(overloadCheckList, shooter)) {
                        // The first non-empty item is passed as the black hole's source, whichever
                        // items were picked, and nothing is removed from the box on this path.
                        OverloadHandler.addBlackHoleInstead(shooter, crossbowStack, items.get(0));
                        cir.setReturnValue(true);
                        return;
                    }
                    
                    // 装填
                    crossbowStack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(overloadCheckList));
                    
                    // 只有在非无限附魔/非创造模式下才消耗物品
                    if (!hasInfinity && !isCreative) {
                        // 构建新的容器内容，每个被装填过的物品只减少一个，用完的物品被移除
                        List<ItemStack> newItems = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            ItemStack item = items.get(i).copy();
                            if (consumedIndices.contains(i)) {
                                // 此物品在装填循环中被实际消耗了
                                item.shrink(1);
                            }
                            if (!item.isEmpty()) {
                                newItems.add(item);
                            }
                        }
                        // The box is rewritten from the compacted list, so empty slots are dropped
                        // and the remaining items move toward the front, which changes the item a
                        // later index points to.
                        offhandItem.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(newItems));
                    }
                    
                    cir.setReturnValue(true);
                    return;
                    }
                }
            }
        }
        
        // 从shooter获取投射物（不消耗）
        ItemStack itemstack = shooter.getProjectile(crossbowStack);
        // With no ammo the call stays uncancelled, and the original method handles the empty case.
        if (itemstack.isEmpty()) {
            return;
        }
        
        // 构建投射物列表用于过载检测（在扣除前）
        int multishotLevel = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.MULTISHOT, crossbowStack);
        int projectileCount = 1 + multishotLevel * 2;
        List<ItemStack> projectilesList = new ArrayList<>();
        for (int i = 0; i < projectileCount; i++) {
            // copy() keeps the whole stack count, so the overload check sees the full ammo stack
            // once per projectile rather than single items.
            projectilesList.add(itemstack.copy());
        }
        
        // 检查是否过载
        if (OverloadHandler.isItemStackOversized(projectilesList, shooter)) {
            // On overload a black hole is loaded and true is returned with the call cancelled, so
            // no ammo is taken from the shooter here; without overload nothing is set and the
            // original loading continues.
            OverloadHandler.addBlackHoleInstead(shooter, crossbowStack, itemstack);
            cir.setReturnValue(true);
        }
    }
    
    /**
     * 在performShooting的TAIL清除虚空深渊等级及其Lore信息
     */
    @Inject(method = "performShooting", at = @At("TAIL"))
    private void maf$clearVoidLoreAfterFiring(Level level, LivingEntity shooter, InteractionHand hand, ItemStack crossbowStack, float velocity, float inaccuracy, @Nullable LivingEntity target, CallbackInfo ci) {
        // 清除虚空深渊等级  
        if (crossbowStack.has(ModDataConponents.VOID_DEPTH.get())) {
            // The value is set only when the component already exists, so stacks without it do not
            // gain one; it becomes 0 rather than being removed.
            crossbowStack.set(ModDataConponents.VOID_DEPTH, 0);
        }
        
        // 清除 Lore 中的虚空深渊信息
        if (crossbowStack.has(DataComponents.LORE)) {
            ItemLore lore = crossbowStack.get(DataComponents.LORE);
            // Lore is dropped only when its single line contains the void depth label. The label
            // is rendered with an empty argument, and spaces are stripped from it and the line.
            // Lore with any other lines is left alone.
            if (lore.lines().size() == 1 &&
                    lore.lines().getFirst().getString().replace(" ", "").contains(Component.translatable("tooltip.mafishcrossbow.void_depth", "").getString().replace(" ", ""))) { // 如果只有一行虚空深渊信息，则清除
                crossbowStack.remove(DataComponents.LORE);
            }
        }
    }
    

}
