/*
 * Declares the mod's five blocks in a deferred register under the mafishcrossbow namespace. Each
 * holder's block is built lazily when the register fires, from a constructor reference and a
 * Properties object that first receives its registry id. register(IEventBus) must be given the mod
 * event bus, or none of the holders resolves.
 */
package com.fenrino.mafishcrossbow.block;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's blocks; the ids equal the ids of their items and block entity types.
 */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "mafishcrossbow");

    public static final DeferredHolder<Block, Block> CROSSBOW_DISPENSER = register("crossbow_dispenser",
            CrossbowDispenserBlock::new, BlockBehaviour.Properties.of().strength(3.5F).requiresCorrectToolForDrops());
    public static final DeferredHolder<Block, Block> ENCHANTMENT_TABLE = register("enchantment_table",
            EnchantmentTableBlock::new, BlockBehaviour.Properties.of().strength(5.0F, 1200.0F).sound(SoundType.ANVIL));
    public static final DeferredHolder<Block, Block> CROSSBOW_TURRET = register("crossbow_turret",
            CrossbowTurretBlock::new, BlockBehaviour.Properties.of().strength(3.5F).noOcclusion());
    public static final DeferredHolder<Block, Block> CROSSBOW_PRESET_WORKBENCH = register("crossbow_preset_workbench",
            CrossbowPresetWorkbenchBlock::new, BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.WOOD));
    public static final DeferredHolder<Block, Block> CUSTOM_FROSTED_ICE = register("custom_frosted_ice",
            CustomFrostedIceBlock::new, BlockBehaviour.Properties.of().friction(0.98F).strength(0.5F).randomTicks().sound(SoundType.GLASS).noOcclusion());

    /**
     * The resource key is built from the same name passed to BLOCKS.register, so the id stamped on
     * the properties always matches the registry entry. setId runs inside the supplier, before
     * factory.apply, because the block constructor reads its id from the properties it is given.
     */
    private static DeferredHolder<Block, Block> register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        return BLOCKS.register(name, () -> factory.apply(properties.setId(
                ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("mafishcrossbow", name)))));
    }

    /**
     * Hooks the register onto the bus so the suppliers run during the registry event; holders read
     * before that point have no value.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
