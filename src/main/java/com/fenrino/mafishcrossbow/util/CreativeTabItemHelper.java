/*
 * Builds a copy of an item stack whose tooltip shows each given translation key as its own
 * dark-gray lore line.
 */
package com.fenrino.mafishcrossbow.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;

public class CreativeTabItemHelper {

    /**
     * 创建带tooltip的物品
     *
     * @param baseStack 物品
     * @param translationKeys 多行文本的翻译键
     * @return 带翻译lore的物品
     */
    public static ItemStack createItemWithTooltip(ItemStack baseStack, String... translationKeys) {
        // Copying leaves the caller's stack unchanged; with no keys the copy gets an empty lore.
        ItemStack newStack = baseStack.copy();

        List<Component> loreLines = new ArrayList<>();

        // 添加多行文本
        for (String key : translationKeys) {
            loreLines.add(Component.translatable(key).withStyle(ChatFormatting.DARK_GRAY));
        }

        ItemLore lore = new ItemLore(loreLines, List.of());
        newStack.set(DataComponents.LORE, lore);
        // Marks LORE as not hidden in the tooltip display component, so the added lines are
        // rendered.
        TooltipDisplay visibleLore = TooltipDisplay.DEFAULT.withHidden(DataComponents.LORE, false);
        newStack.set(DataComponents.TOOLTIP_DISPLAY, visibleLore);
        // Setting and then removing CUSTOM_NAME leaves the copy with no custom name, whatever the
        // base stack carried.
        newStack.set(DataComponents.CUSTOM_NAME,
                Component.empty().withStyle(style -> style.withItalic(false)));
        newStack.remove(DataComponents.CUSTOM_NAME);

        return newStack;
    }
}
