/*
 * Turns any item that maps to a block into a falling-block entity wrapped in a projectile shell.
 * The block's default state is split into a main state and an optional second state for half-based
 * blocks, two-high blocks and beds, with bed facing taken from the shooter. When the main state
 * has a block entity, shulker box contents, turret contents and enchantments, or stored block
 * entity data are written into NBT for the falling entity. Modifiers act on the falling block,
 * while the shell gets the owner, position and velocity.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.block.CrossbowTurretBlock;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.CustomFallingBlockEntity;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;

public class BlockItemProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        Block block = Block.byItem(ammo.getItem());
        // Non-block items map to air and are declined with null.
        if (block == Blocks.AIR) return null;
        BlockState blockState = block.defaultBlockState();
        CustomFallingBlockEntity falling = new CustomFallingBlockEntity(ModEntities.CUSTOM_FALLING_BLOCK.get(), level);
        // Handle special blocks
        BlockState mainState = blockState;
        BlockState otherState = null;
        // Only the first matching branch applies, and each branch picks the state placed as the
        // main part and the state kept as the other part.
        if (block instanceof DoorBlock && blockState.hasProperty(BlockStateProperties.HALF)) {
            mainState = blockState.setValue(BlockStateProperties.HALF, Half.BOTTOM);
            otherState = blockState.setValue(BlockStateProperties.HALF, Half.TOP);
        }
        else if (blockState.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            mainState = blockState.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER);
            otherState = blockState.setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER);
        }
        else if (blockState.hasProperty(BlockStateProperties.BED_PART)) {
            mainState = blockState.setValue(BlockStateProperties.BED_PART, BedPart.FOOT);
            otherState = blockState.setValue(BlockStateProperties.BED_PART, BedPart.HEAD);

            // Both parts get the same facing so they stay a matching pair; with no shooter, the
            // bed faces north.
            if (mainState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
                Direction facing = context.getShooter() != null ?
                        context.getShooter().getDirection() :
                        Direction.NORTH;
                mainState = mainState.setValue(BlockStateProperties.HORIZONTAL_FACING, facing);
                otherState = otherState.setValue(BlockStateProperties.HORIZONTAL_FACING, facing);
            }
        }
        falling.blockState = mainState;         // 实体将放置的主要部分
        falling.setOtherHalfState(otherState);  // 实体将放置的另一半（如门的上半部分）
        falling.setHurtsEntities(50.0F, 10);
        // Save block entity data if applicable
        if (mainState.hasBlockEntity()) {
            // Registry ops reach the enchantment registry, which encoding enchanted items needs.
            RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, level.registryAccess());
            // Shulker boxes rebuild the ammo's container component as an Items list, with one
            // compound per non-empty slot holding a Slot byte plus the encoded stack fields.
            if (block instanceof ShulkerBoxBlock) {
                ItemContainerContents containerContents = ammo.get(DataComponents.CONTAINER);
                // Without a container component, no block data is set for the box.
                if (containerContents != null) {
                    CompoundTag blockData = new CompoundTag();
                    ListTag itemsTag = new ListTag();
                    for (int i = 0; i < containerContents.getSlots(); i++) {
                        ItemStack item = containerContents.getStackInSlot(i);
                        if (!item.isEmpty()) {
                            CompoundTag itemTag = new CompoundTag();
                            // The slot index is cast to a byte, so it stays exact only up to 127;
                            // index 128 would be stored as -128.
                            itemTag.putByte("Slot", (byte) i);

                            // 使用 ItemStack.MAP_CODEC 编码物品
                            DataResult<Tag> encoded = ItemStack.MAP_CODEC.codec()
                                    .encodeStart(ops, item);
                            // Encoding errors are printed to stderr, and a partial result is still
                            // used if present. Only compound results are merged, so a stack that
                            // encodes to any other tag leaves just its Slot entry.
                            encoded.resultOrPartial(System.err::println).ifPresent(nbt -> {
                                if (nbt instanceof CompoundTag compoundTag) {
                                    itemTag.merge(compoundTag);
                                }
                            });

                            itemsTag.add(itemTag);
                        }
                    }
                    // The list is stored even when every slot was empty, which gives an empty
                    // Items list.
                    blockData.put("Items", itemsTag);
                    falling.blockData = blockData;
                    // The logged count is the total number of slots, empty ones included.
                    System.out.println("[Strategy] Saved shulker box contents: " + containerContents.getSlots() + " slots");
                }
            }
            else if (block instanceof CrossbowTurretBlock) {
                // Turret data is gathered from up to three sources into one compound, which is
                // assigned to the falling block even if every source is missing.
                CompoundTag blockData = new CompoundTag();
                ItemContainerContents containerContents = ammo.get(DataComponents.CONTAINER);
                if (containerContents != null) {
                    ListTag itemsTag = new ListTag();
                    for (int i = 0; i < containerContents.getSlots(); i++) {
                        ItemStack item = containerContents.getStackInSlot(i);
                        if (!item.isEmpty()) {
                            CompoundTag itemTag = new CompoundTag();
                            itemTag.putByte("Slot", (byte) i);

                            // 使用 ItemStack.MAP_CODEC 编码物品
                            DataResult<Tag> encoded = ItemStack.MAP_CODEC.codec()
                                    .encodeStart(ops, item);
                            encoded.resultOrPartial(System.err::println).ifPresent(nbt -> {
                                if (nbt instanceof CompoundTag compoundTag) {
                                    itemTag.merge(compoundTag);
                                }
                            });

                            itemsTag.add(itemTag);
                        }
                    }
                    blockData.put("Items", itemsTag);
                    System.out.println("[Strategy] Saved crossbow turret container: " + containerContents.getSlots() + " slots");
                }
                // Enchantments are stored under their own key, and missing or empty enchantment
                // components are skipped.
                ItemEnchantments enchantments = ammo.get(DataComponents.ENCHANTMENTS);
                if (enchantments != null && !enchantments.isEmpty()) {
                    DataResult<Tag> encodedEnchantments = ItemEnchantments.CODEC.encodeStart(
                            ops,
                            enchantments
                    );

                    encodedEnchantments.resultOrPartial(System.err::println).ifPresent(nbt -> {
                        blockData.put("mafishcrossbow_enchantments", nbt);
                    });

                    System.out.println("[Strategy] Saved crossbow turret enchantments: " + enchantments.size() + " enchantments");
                }

                // 尝试保存 BlockEntityData 组件（如果有）
                CustomData blockEntityData = ammo.get(DataComponents.BLOCK_ENTITY_DATA);
                if (blockEntityData != null) {
                    // This merge runs last, so keys in the item's block entity data override the
                    // Items list or enchantments written above when they share a name.
                    blockData.merge(blockEntityData.copyTag());
                    System.out.println("[Strategy] Merged additional BlockEntityData for crossbow turret");
                }

                falling.blockData = blockData;
            }
            else {
                // Any other block entity copies only the stored block entity data; without that
                // data, blockData is left unset.
                CustomData blockEntityData = ammo.get(DataComponents.BLOCK_ENTITY_DATA);
                if (blockEntityData != null) {
                    falling.blockData = blockEntityData.copyTag();
                    System.out.println("[Strategy] Found BlockEntityData for " + mainState.getBlock());
                }
            }
        }

        // Modifiers act on the falling block before it is wrapped, so the shell carries the
        // already-modified entity.
        ModifierManager.applyTagModifier(falling, weapon, ammo, context);
        // The shell is the projectile that is returned. It alone receives the owner, spawn
        // position and speed of 1.5 times the look vector.
        EntityProjectileShell<CustomFallingBlockEntity> shell = new EntityProjectileShell<>(ModEntities.PROJECTILE_SHELL.get(), level, falling);
        shell.setOwner(context.getShooter());
        shell.setPos(context.getPosition());
        shell.setDeltaMovement(context.getLookDirection().scale(1.5));
        return shell;
    }
}
