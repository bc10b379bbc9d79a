/*
 * Registers one creative-mode tab, mafishcrossbow:tower_defense, through a NeoForge deferred
 * register that has to be attached to the mod event bus before the tab exists.
 */
package com.fenrino.mafishcrossbow.towerdefense;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The builder supplier runs only when the registry fires. The tab sorts after the vanilla combat
 * tab, shows an emerald icon and takes its title from the translation key.
 */
public class ModTowerDefenseTabs {

    // 注册延迟注册表（用于注册创造模式物品栏）
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mafishcrossbow");

    // 注册物品组注册表条目
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TOWER_DEFENSE =
            CREATIVE_TABS.register("tower_defense", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.mafishcrossbow.tower_defense")) // The language key for the title of your CreativeModeTab
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> Items.EMERALD.getDefaultInstance())
            .displayItems((parameters, output) -> {
                // Entries appear in the tab in the order they are accepted.
                output.accept(Items.EMERALD);
                output.accept(Items.EMERALD_BLOCK);
            }).build());
}
