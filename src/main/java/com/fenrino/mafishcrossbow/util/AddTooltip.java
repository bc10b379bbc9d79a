/*
 * Writes text into an item stack's lore component, either as one translatable, coloured line or as
 * several literal lines. Both methods build a fresh list, optionally seeded with the stack's
 * current lore, and append the new text. They then replace the LORE component and reset
 * TOOLTIP_DISPLAY so that lore is shown.
 */
package com.fenrino.mafishcrossbow.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;

public class AddTooltip {
    public static void addTranslatedTooltip(
            ItemStack crossbow,
            String translationKey,
            ChatFormatting color,
            boolean withExist,
            Object... args
    ) {
        MutableComponent tooltip = Component.translatable(translationKey, args)
                .withStyle(color);

        List<Component> lines = new ArrayList<>();
        // With withExist false, earlier lore is discarded, so repeated calls keep only the newest
        // line.
        if (withExist) {
            ItemLore existingTooltip = crossbow.get(DataComponents.LORE);
            if (existingTooltip != null && existingTooltip.lines() != null) {
                lines.addAll(existingTooltip.lines());
            }
        }
        lines.add(tooltip);

        crossbow.set(DataComponents.LORE, new ItemLore(lines, List.of()));
        // Starting from DEFAULT replaces the whole display setting, so any other components
        // previously hidden on this stack become visible again.
        crossbow.set(
                DataComponents.TOOLTIP_DISPLAY,
                TooltipDisplay.DEFAULT
                        .withHidden(DataComponents.LORE, false)
        );
    }

    /**
     * Each string becomes one unstyled literal line, in list order.
     */
    public static void addPlainTooltip(ItemStack crossbow, List<String> lines, boolean withExist) {
        List<MutableComponent> newTooltips = lines.stream()
                .map(Component::literal)
                .toList();

        List<Component> combined = new ArrayList<>();

        if (withExist) {
            ItemLore existingLore = crossbow.get(DataComponents.LORE);
            if (existingLore != null && existingLore.lines() != null) {
                combined.addAll(existingLore.lines());
            }
        }

        // New lines go after any existing ones: two kept lines plus ["a", "b"] gives four lines,
        // with "a" third.
        combined.addAll(newTooltips);
        crossbow.set(DataComponents.LORE, new ItemLore(combined, List.of()));
        crossbow.set(
                DataComponents.TOOLTIP_DISPLAY,
                TooltipDisplay.DEFAULT
                        .withHidden(DataComponents.LORE, false)
        );
    }
}
