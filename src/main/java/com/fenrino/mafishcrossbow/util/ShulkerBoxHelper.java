/*
 * Reads and edits a shulker box item's contents through its CONTAINER data component, which is
 * replaced with a rebuilt value rather than changed in place. Ammunition means every non-empty
 * item except enchanted books. The index helpers pick from that filtered list and wrap with
 * modulo, so a stored index keeps cycling as the contents shrink.
 */
package com.fenrino.mafishcrossbow.util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.ShulkerBoxBlock;

public class ShulkerBoxHelper {

    /**
     * 检查物品是否是潜影盒
     */
    public static boolean isShulkerBox(ItemStack stack) {
        return !stack.isEmpty() &&
                stack.getItem() instanceof BlockItem blockItem &&
                blockItem.getBlock() instanceof ShulkerBoxBlock;
    }

    /**
     * 获取潜影盒里的所有物品
     */
    public static List<ItemStack> getAllItemsFromShulkerBox(ItemStack shulkerBox) {
        // A stack that is not a shulker box, and a box without a container component, both yield a
        // fresh empty list rather than null.
        if (!isShulkerBox(shulkerBox)) {
            return new ArrayList<>();
        }

        ItemContainerContents container = shulkerBox.get(DataComponents.CONTAINER);
        if (container == null) {
            return new ArrayList<>();
        }

        List<ItemStack> items = new ArrayList<>();
        // Empty stacks are not filtered here; the ammunition and book filters below drop any.
        container.stream().forEach(items::add);
        return items;
    }

    /**
     * 获取潜影盒里所有弹药（非附魔书）
     */
    public static List<ItemStack> getProjectileItemsFromShulkerBox(ItemStack shulkerBox) {
        return getAllItemsFromShulkerBox(shulkerBox).stream()
                .filter(item -> !item.isEmpty() && item.getItem() != Items.ENCHANTED_BOOK)
                .collect(Collectors.toList());
    }

    /**
     * 获取潜影盒里的所有附魔书
     */
    public static List<ItemStack> getEnchantedBooksFromShulkerBox(ItemStack shulkerBox) {
        return getAllItemsFromShulkerBox(shulkerBox).stream()
                .filter(item -> !item.isEmpty() && item.getItem() == Items.ENCHANTED_BOOK)
                .collect(Collectors.toList());
    }

    /**
     * 检查潜影盒中是否有可用的弹药物品
     */
    public static boolean hasProjectileItems(ItemStack shulkerBox) {
        return !getProjectileItemsFromShulkerBox(shulkerBox).isEmpty();
    }

    /**
     * 从潜影盒里移除一个特定物品（只移除第一个匹配的）
     */
    public static void removeItemFromShulkerBox(ItemStack shulkerBox, ItemStack itemToRemove) {
        if (!isShulkerBox(shulkerBox)) {
            return;
        }

        ItemContainerContents container = shulkerBox.get(DataComponents.CONTAINER);
        if (container == null) {
            return;
        }

        List<ItemStack> allItems = new ArrayList<>();
        container.stream().forEach(allItems::add);

        // Rebuilds the contents as a list of only non-empty stacks, so later stacks move into the
        // freed slots. For example, [1 arrow, empty, 3 fireworks] minus an arrow becomes [3
        // fireworks]. When nothing matches, the box is still rewritten without its empty slots.
        List<ItemStack> newContents = new ArrayList<>();
        boolean removed = false;

        for (ItemStack contentItem : allItems) {
            if (!contentItem.isEmpty()) {
                // Matches on item and components but ignores itemToRemove's count, so exactly one
                // unit is taken from the first matching stack only.
                if (!removed && ItemStack.isSameItemSameComponents(contentItem, itemToRemove)) {
                    // Shrinking a copy leaves the stack held by the old container contents
                    // unchanged; a stack shrunk to zero is left out below.
                    contentItem = contentItem.copy();
                    contentItem.shrink(1);
                    removed = true;
                }

                if (!contentItem.isEmpty()) {
                    newContents.add(contentItem);
                }
            }
        }

        shulkerBox.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(newContents));
    }

    /**
     * 获取指定索引的物品
     */
    public static ItemStack getItemAtIndex(ItemStack shulkerBox, int index) {
        List<ItemStack> items = getProjectileItemsFromShulkerBox(shulkerBox);

        if (items.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // 确保索引在有效范围内
        int safeIndex = index % items.size();
        return items.get(safeIndex);
    }

    /**
     * 获取下一个有效的索引
     */
    public static int getNextValidIndex(ItemStack shulkerBox, int currentIndex) {
        List<ItemStack> items = getProjectileItemsFromShulkerBox(shulkerBox);

        if (items.isEmpty()) {
            return 0;
        }

        // Advances by one and wraps; with 3 items, index 2 becomes 0.
        return (currentIndex + 1) % items.size();
    }
}
