/*
 * Registers three menu types under the "mafishcrossbow" namespace through one deferred register,
 * which only takes effect once register attaches it to the mod event bus. The turret and preset
 * workbench types use the extended factory, so when the client opens either menu it reads a block
 * position from the opening packet's extra data and wraps it in that menu's ClientData. The
 * enchantment table type uses the plain constructor reference and receives no extra data.
 */
package com.fenrino.mafishcrossbow.gui;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "mafishcrossbow");
    /**
     * Built with the plain MenuType constructor, so EnchantmentTableMenu must offer a constructor
     * taking only the container id and player inventory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<EnchantmentTableMenu>> ENCHANTMENT_TABLE = MENUS.register("enchantment_table", () ->
            new MenuType<>(EnchantmentTableMenu::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<CrossbowTurretMenu>> CROSSBOW_TURRET = MENUS.register("crossbow_turret", () ->
            IMenuTypeExtension.create((containerId, playerInventory, extraData) -> {
                // The server side must write exactly one BlockPos first when opening this menu, or
                // this read gets the wrong bytes.
                BlockPos blockPos = extraData.readBlockPos();
                return new CrossbowTurretMenu(containerId, playerInventory, new CrossbowTurretMenu.ClientData(blockPos));
            })
    );

    public static final DeferredHolder<MenuType<?>, MenuType<CrossbowPresetWorkbenchMenu>> CROSSBOW_PRESET_WORKBENCH = MENUS.register("crossbow_preset_workbench", () ->
            IMenuTypeExtension.create((containerId, playerInventory, extraData) -> {
                BlockPos blockPos = extraData.readBlockPos();
                return new CrossbowPresetWorkbenchMenu(containerId, playerInventory, new CrossbowPresetWorkbenchMenu.ClientData(blockPos));
            })
    );

    /**
     * Call once during mod construction; the holders above stay unresolved until this runs.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
