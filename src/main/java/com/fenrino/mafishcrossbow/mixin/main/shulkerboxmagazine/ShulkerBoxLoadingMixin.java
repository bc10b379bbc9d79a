/*
 * Loads a crossbow from a shulker box held in a player's offhand. Starting at the crossbow's
 * SHULKER_BOX_INDEX, it walks the box entries in a ring and adds up the stored enchantments of
 * each enchanted book it passes. The first other item it reaches becomes the projectile, and the
 * summed enchantments go with it. Outside creative and without Infinity, up to the multishot count
 * of that item is taken from its slot; otherwise that many copies load and the box is left alone.
 * The list then goes through OverloadHandler, and either a black hole or the projectiles are
 * charged, together with a matching PROJECTILE_ENCHANTMENTS list and CURRENT_PROJECTILE_INDEX 0.
 */
package com.fenrino.mafishcrossbow.mixin.main.shulkerboxmagazine;

import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.datacomponents.ModDataConponents;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.crossbowoverload.OverloadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for 潜影盒弹匣（Shulker Box Magazine）
 *
 * 在CHARGE阶段，从副手潜影盒中根据index加载投射物到弩物品
 * 在tryLoadProjectiles的开头直接处理，通过shooter访问其副手
 */
@Mixin(value = CrossbowItem.class, priority = 900)
public abstract class ShulkerBoxLoadingMixin {
    
    /**
     * 在CHARGE阶段开始时拦截，从副手潜影盒加载投射物
     * 这样可以在最早阶段用潜影盒中的投射物替换shooter.getProjectile()返回的投射物
     */
    @Inject(method = "tryLoadProjectiles", at = @At("HEAD"), cancellable = true)
    private static void maf$tryLoadProjectilesFromShulkerBox(LivingEntity shooter, ItemStack crossbowStack, CallbackInfoReturnable<Boolean> cir) {
        // 如果弩已经装填，不需要处理
        if (CrossbowItem.isCharged(crossbowStack)) {
            // A charged crossbow leaves the call uncancelled, so the original method runs as
            // usual.
            return;
        }

        // 检查是否装备了潜影盒
        if (shooter instanceof Player playerEntity) {
            ItemStack offhandItem = playerEntity.getOffhandItem();
            if (!offhandItem.isEmpty() && offhandItem.getItem() instanceof BlockItem blockItem 
                && blockItem.getBlock() instanceof ShulkerBoxBlock) {
                
                ItemContainerContents container = offhandItem.get(DataComponents.CONTAINER);
                if (container == null) {
                    // A box without a container component ends the call with false, so no other
                    // loading runs, even if the player carries normal ammo.
                    cir.setReturnValue(false);
                    return;
                }
                
                List<ItemStack> items = new ArrayList<>();
                // Entries are added as streamed, with no filtering, so the scan loops below check
                // for empty stacks themselves.
                container.stream().forEach(items::add);
                
                if (items.isEmpty()) {
                    cir.setReturnValue(false);
                    return;
                }
                
                // 检查是否有非附魔书的物品
                boolean hasNonEnchantedBook = false;
                for (ItemStack item : items) {
                    if (!item.isEmpty() && item.getItem() != Items.ENCHANTED_BOOK) {
                        hasNonEnchantedBook = true;
                        break;
                    }
                }
                
                // A box holding only enchanted books has no projectile to find, so it is rejected
                // before any scan and nothing is changed.
                if (!hasNonEnchantedBook) {
                    cir.setReturnValue(false);
                    return;
                }
                
                // 计算子弹数量
                int multishotLevel = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.MULTISHOT, crossbowStack);
                // Here this count is an upper bound: the consuming branch loads fewer when the
                // chosen slot holds fewer items.
                int projectileCount = 1 + multishotLevel * 2;
                
                // 检查是否有无限附魔或创造模式
                boolean hasInfinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, crossbowStack) > 0;
                boolean isCreative = playerEntity.isCreative();
                
                int currentIndex = crossbowStack.getOrDefault(ModDataConponents.SHULKER_BOX_INDEX.get(), 0);
                MafishCrossbow.LOGGER.info("[ShulkerBoxLoading] 开始装填，当前索引: " + currentIndex + ", 潜影盒物品数: " + items.size());
                
                List<ItemStack> projectilesToLoad = new ArrayList<>();
                // 为每个投射物创建独立的附魔书映射
                List<ItemEnchantments> projectileEnchantments = new ArrayList<>();
                // 累积附魔：从投射物之前的附魔书中提取的附魔
                Map<Holder<Enchantment>, Integer> accumulatedEnchantments = new HashMap<>();
                
                // Both branches scan the same way; they differ only in whether a slot is shrunk
                // and in how many copies are loaded.
                if (!hasInfinity && !isCreative) {
                    // 先扫描确定这次装填会用到哪些物品，然后只消耗这些物品
                    // 创建物品列表的副本用于扫描
                    List<ItemStack> mutableItems = new ArrayList<>();
                    for (ItemStack item : items) {
                        // Scanning and shrinking work on copies, and the result is written back as
                        // a new container, so the box's own stacks are not altered in place.
                        mutableItems.add(item.copy());
                    }
                    
                    // 扫描阶段：找到这次装填要用的投射物和附魔书
                    int idx = currentIndex;
                    int scannedItems = 0;
                    ItemStack foundProjectile = null;
                    ItemEnchantments foundEnchantments = null;
                    
                    // scannedItems caps the walk at one full lap, so the loop ends after visiting
                    // every entry once even if no projectile turns up.
                    while (foundProjectile == null && scannedItems < items.size()) {
                        ItemStack item = mutableItems.get(idx % mutableItems.size());
                        scannedItems++;
                        
                        if (item.isEmpty()) {
                            idx++;
                            continue;
                        }
                        
                        // 如果是附魔书，累积附魔并继续找下一个有效物品
                        if (item.getItem() == Items.ENCHANTED_BOOK) {
                            ItemEnchantments bookEnchantments = item.get(DataComponents.STORED_ENCHANTMENTS);
                            if (bookEnchantments != null) {
                                // 累积该附魔书的附魔
                                bookEnchantments.entrySet().forEach(entry -> {
                                    int oldLevel = accumulatedEnchantments.getOrDefault(entry.getKey(), 0);
                                    int newLevel = oldLevel + entry.getValue();
                                    accumulatedEnchantments.merge(entry.getKey(), entry.getValue(), Integer::sum);
                                });
                            }
                            
                            idx++;
                            continue;
                        }
                        
                        // 找到投射物
                        foundProjectile = item.copy();
                        // The projectile is a single-item copy that keeps its own components; the
                        // book enchantments are not put on it but are kept in foundEnchantments.
                        foundProjectile.setCount(1);
                        
                        // 应用累积的附魔
                        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                        accumulatedEnchantments.forEach((ench, level) -> mutable.set(ench, level));
                        foundEnchantments = mutable.toImmutable();
                        
                        MafishCrossbow.LOGGER.info("  [DEBUG] 找到投射物 " + item.getItem() + "，索引 " + (idx % items.size()) + "，应用累积附魔，附魔数量: " + accumulatedEnchantments.size());
                        
                        // idx ends one past the projectile, so the next load starts at the
                        // following entry; it is not wrapped, so the stored index can grow past
                        // the box size and is reduced with % each time it is read.
                        idx++;
                        break;
                    }
                    
                    // 现在只消耗这次实际要用的物品
                    // 找到最后一次扫描到的物品（就是实际装填用的那个）
                    if (foundProjectile != null) {
                        // idx已经指向下一个位置，所以实际用的物品在(idx-1)
                        int foundIndex = (idx - 1) % mutableItems.size();
                        // foundIndex recovers the projectile's entry from idx; the adjustment
                        // handles the negative result that Java's % gives for a negative idx - 1.
                        if (foundIndex < 0) foundIndex += mutableItems.size();
                        
                        ItemStack itemToConsume = mutableItems.get(foundIndex);
                        // All projectiles come from this one slot: with multishot 1 (3
                        // projectiles) and 2 arrows in the slot, 2 arrows load and the slot is
                        // emptied.
                        int toConsume = Math.min(projectileCount, itemToConsume.getCount());
                        
                        for (int i = 0; i < toConsume; i++) {
                            projectilesToLoad.add(foundProjectile.copy());
                            projectileEnchantments.add(foundEnchantments);
                        }
                        
                        // 减少副本中该物品的数量
                        itemToConsume.shrink(toConsume);
                        
                        // 将副本写回潜影盒
                        List<ItemStack> finalItems = new ArrayList<>();
                        for (ItemStack item : mutableItems) {
                            finalItems.add(item);
                        }
                        // Every entry, including the shrunk one, is written back in its original
                        // order; only the chosen slot changes.
                        offhandItem.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(finalItems));
                    }
                    
                    // An empty list means the scan found no projectile; false is returned, and the
                    // box and the stored index stay as they were.
                    if (projectilesToLoad.isEmpty()) {
                        cir.setReturnValue(false);
                        return;
                    }
                    
                    MafishCrossbow.LOGGER.info("[ShulkerBoxLoading] 更新索引从 " + currentIndex + " 到 " + idx);
                    // The unwrapped idx is stored, so the next charge begins right after the
                    // projectile used now.
                    crossbowStack.set(ModDataConponents.SHULKER_BOX_INDEX.get(), idx);
                } else {
                    // 无限/创造：不消耗，只更新索引
                    int idx = currentIndex;
                    int scannedItems = 0;
                    ItemStack foundProjectile = null;
                    ItemEnchantments foundEnchantments = null;
                    
                    while (foundProjectile == null && scannedItems < items.size()) {
                        ItemStack item = items.get(idx % items.size());
                        scannedItems++;
                        
                        if (item.isEmpty()) {
                            idx++;
                            continue;
                        }
                        
                        // 如果是附魔书，累积附魔
                        if (item.getItem() == Items.ENCHANTED_BOOK) {
                            ItemEnchantments bookEnchantments = item.get(DataComponents.STORED_ENCHANTMENTS);
                            if (bookEnchantments != null) {

                                bookEnchantments.entrySet().forEach(entry -> {
                                    int oldLevel = accumulatedEnchantments.getOrDefault(entry.getKey(), 0);
                                    int newLevel = oldLevel + entry.getValue();
                                    accumulatedEnchantments.merge(entry.getKey(), entry.getValue(), Integer::sum);
                                });
                            }
                            
                            idx++;
                            continue;
                        }
                        
                        // 找到投射物
                        foundProjectile = item.copy();
                        foundProjectile.setCount(1);
                        
                        // 应用累积的附魔
                        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                        accumulatedEnchantments.forEach((ench, level) -> mutable.set(ench, level));
                        foundEnchantments = mutable.toImmutable();

                        idx++;
                        break;
                    }
                    
                    // 添加投射物（无限/创造模式：不消耗，每发都添加同一物品）
                    if (foundProjectile != null) {
                        // Nothing is consumed here, so all projectileCount copies load even when
                        // the slot holds a single item.
                        for (int i = 0; i < projectileCount; i++) {
                            projectilesToLoad.add(foundProjectile.copy());
                            projectileEnchantments.add(foundEnchantments);
                        }
                    }
                    
                    // The index is stored after the scan, whether or not a projectile was found.
                    crossbowStack.set(ModDataConponents.SHULKER_BOX_INDEX.get(), idx);
                }
                
                // 检查过载
                if (OverloadHandler.isItemStackOversized(projectilesToLoad, shooter)) {
                    // In the consuming branch the box has already been shrunk by this point, and
                    // the first loaded projectile is passed as the black hole's source.
                    OverloadHandler.addBlackHoleInstead(shooter, crossbowStack, projectilesToLoad.get(0));
                    cir.setReturnValue(true);
                    return;
                }
                
                // 装填
                crossbowStack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(projectilesToLoad));
                // One ItemEnchantments per loaded projectile, in the same order as
                // CHARGED_PROJECTILES; all entries are the same value, since a single projectile
                // is chosen per load.
                crossbowStack.set(ModDataConponents.PROJECTILE_ENCHANTMENTS.get(), projectileEnchantments);
                // The cursor into that enchantment list starts at the first projectile of this
                // charge.
                crossbowStack.set(ModDataConponents.CURRENT_PROJECTILE_INDEX.get(), 0);
                cir.setReturnValue(true);
                return;
            }
            
        }
        // 如果没有潜影盒，继续执行原逻辑
    }

}
