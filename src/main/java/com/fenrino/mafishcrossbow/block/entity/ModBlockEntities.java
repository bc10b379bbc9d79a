/*
 * Registers the mod's four block entity types under the mafishcrossbow namespace, each tied to
 * exactly one block from ModBlocks. The suppliers run only when the deferred register fires, which
 * is why they can call get() on the block holders. register must be given the mod event bus for
 * any of these holders to be bound.
 */
package com.fenrino.mafishcrossbow.block.entity;

import com.fenrino.mafishcrossbow.block.ModBlocks;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "mafishcrossbow");

    /**
     * Each type gets its block entity's constructor as a factory taking a position and state, and
     * accepts only the block in its set.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CrossbowDispenserBlockEntity>> CROSSBOW_DISPENSER =
            BLOCK_ENTITIES.register("crossbow_dispenser",
                    () -> new BlockEntityType<>(
                            CrossbowDispenserBlockEntity::new,
                            Set.of(ModBlocks.CROSSBOW_DISPENSER.get())
                    ));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnchantmentTableBlockEntity>> ENCHANTMENT_TABLE =
            BLOCK_ENTITIES.register("enchantment_table",
                    () -> new BlockEntityType<>(
                            EnchantmentTableBlockEntity::new,
                            Set.of(ModBlocks.ENCHANTMENT_TABLE.get())
                    ));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CrossbowTurretBlockEntity>> CROSSBOW_TURRET =
            BLOCK_ENTITIES.register("crossbow_turret",
                    () -> new BlockEntityType<>(
                            CrossbowTurretBlockEntity::new,
                            Set.of(ModBlocks.CROSSBOW_TURRET.get())
                    ));

    /**
     * The workbench block entity's constructor reads this holder, so the type must be registered
     * before any workbench block entity is created.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CrossbowPresetWorkbenchBlockEntity>> CROSSBOW_PRESET_WORKBENCH =
            BLOCK_ENTITIES.register("crossbow_preset_workbench",
                    () -> new BlockEntityType<>(
                            CrossbowPresetWorkbenchBlockEntity::new,
                            Set.of(ModBlocks.CROSSBOW_PRESET_WORKBENCH.get())
                    ));

    /**
     * Must be called with the mod's event bus during mod setup; until the register fires, these
     * holders are not bound.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
