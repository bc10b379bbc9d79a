/*
 * Registers the mod's custom item data components in a deferred register under the mafishcrossbow
 * namespace, so that item stacks can carry their own state: stored projectile stacks, lists of
 * enchantments, integer indices and a boolean flag. Each public constant is a supplier that
 * resolves to its DataComponentType only after the register has run. Every type gets a persistent
 * codec, and all but LAST_SHOT_PROJECTILE also get an explicit network codec.
 */
package com.fenrino.mafishcrossbow.datacomponents;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataConponents {
    /**
     * Every constant below is queued on this deferred register, so calling get() on one of the
     * suppliers before the register has run fails.
     */
    public static final DeferredRegister.DataComponents  REG = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "mafishcrossbow");

    /**
     * Only a persistent codec is set here, a list codec built from ItemStack.CODEC, unlike every
     * other component in this class.
     */
    public static final Supplier<DataComponentType<List<ItemStack>>> LAST_SHOT_PROJECTILE =
            REG.registerComponentType(
                    "last_shot_projectile",
                    builder -> builder
                            .persistent(ItemStack.CODEC.listOf())
    );
    /**
     * Integer components use the same pair, Codec.INT for saving and ByteBufCodecs.INT for sync;
     * the path string gives the id, here mafishcrossbow:void_depth.
     */
    public static final Supplier<DataComponentType<Integer>> VOID_DEPTH =
            REG.registerComponentType(
                    "void_depth",
                    builder -> builder
                            .persistent(Codec.INT)
                            .networkSynchronized(ByteBufCodecs.INT)
    );
    public static final Supplier<DataComponentType<Integer>> SHULKER_BOX_INDEX =
            REG.registerComponentType(
                    "shulker_box_index",
                    builder -> builder
                            .persistent(Codec.INT)
                            .networkSynchronized(ByteBufCodecs.INT)
    );
    /**
     * Holds one whole ItemEnchantments value, a map from enchantment to level, saved with its
     * codec and synced with its stream codec.
     */
    public static final Supplier<DataComponentType<ItemEnchantments>> ORIGINAL_ENCHANTMENTS =
            REG.registerComponentType(
                    "original_enchantments",
                    builder -> builder
                            .persistent(ItemEnchantments.CODEC)
                            .networkSynchronized(ItemEnchantments.STREAM_CODEC)
    );
    /**
     * The list codec wraps ItemEnchantments.CODEC, and ByteBufCodecs.list() lifts the stream
     * codec, so each element is one ItemEnchantments and order is kept both on disk and over the
     * network.
     */
    public static final Supplier<DataComponentType<List<ItemEnchantments>>> PROJECTILE_ENCHANTMENTS =
            REG.registerComponentType(
                    "projectile_enchantments",
                    builder -> builder
                            .persistent(ItemEnchantments.CODEC.listOf())
                            .networkSynchronized(ItemEnchantments.STREAM_CODEC.apply(ByteBufCodecs.list()))
    );
    public static final Supplier<DataComponentType<Integer>> CURRENT_PROJECTILE_INDEX =
            REG.registerComponentType(
                    "current_projectile_index",
                    builder -> builder
                            .persistent(Codec.INT)
                            .networkSynchronized(ByteBufCodecs.INT)
    );
    public static final Supplier<DataComponentType<List<ItemEnchantments>>> LAST_SHOT_ENCHANTMENTS =
            REG.registerComponentType(
                    "last_shot_enchantments",
                    builder -> builder
                            .persistent(ItemEnchantments.CODEC.listOf())
                            .networkSynchronized(ItemEnchantments.STREAM_CODEC.apply(ByteBufCodecs.list()))
    );
    /**
     * When read with get(), a stack without this component gives null, which is distinct from a
     * stored false.
     */
    public static final Supplier<DataComponentType<Boolean>> HAD_SHULKER_BOX =
            REG.registerComponentType(
                    "had_shulker_box",
                    builder -> builder
                            .persistent(Codec.BOOL)
                            .networkSynchronized(ByteBufCodecs.BOOL)
    );
}
