/*
 * Adds an item's lore lines to its tooltip in creative mode when none of them already appear
 * there. register must be called for the tooltip handler to run.
 */
package com.fenrino.mafishcrossbow.client;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class ClientEvents {

    /**
     * Registers an instance rather than the class because onItemTooltip is an instance method.
     */
    public static void register() {
        NeoForge.EVENT_BUS.register(new ClientEvents());
    }

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        // Tooltips shown outside creative mode are left unchanged.
        if (event.getFlags().isCreative()) {
            ItemStack stack = event.getItemStack();
            if (stack.has(DataComponents.LORE)) {
                ItemLore lore = stack.get(DataComponents.LORE);
                if (lore != null && !lore.lines().isEmpty()) {

                    // Compares rendered text, so if any single lore line already matches a tooltip
                    // line, no lore is inserted.
                    boolean hasLore = event.getToolTip().stream().anyMatch(component ->
                            lore.lines().stream().anyMatch(loreLine ->
                                    component.getString().equals(loreLine.getString())
                            )
                    );
                    if (!hasLore) {
                        // Starting at 1 keeps the first tooltip line on top; two lore lines go to
                        // positions 1 and 2, pushing the rest down.
                        int insertIndex = 1;
                        for (Component loreLine : lore.lines()) {
                            event.getToolTip().add(insertIndex++, loreLine);
                        }
                    }
                }
            }
        }
    }
}
