// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.entity.BlockEntityType (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of block entity: its factory and the blocks it may sit on. */
public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<net.minecraft.world.level.block.piston.PistonMovingBlockEntity> PISTON =
            register("piston", net.minecraft.world.level.block.piston.PistonMovingBlockEntity::new, Blocks.MOVING_PISTON);
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER =
            register("dispenser", DispenserBlockEntity::new, Blocks.DISPENSER);
    /**
     * Minecraft lists every coloured shulker box as valid too; here only the plain one is.
     */
    public static final BlockEntityType<ShulkerBoxBlockEntity> SHULKER_BOX =
            register("shulker_box", ShulkerBoxBlockEntity::new, Blocks.SHULKER_BOX);

    /**
     * With no create or isValid in this stub, these two fields are never read.
     */
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntitySupplier<? extends T> factory, Block... blocks) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), new BlockEntityType<T>(factory, Set.of(blocks)));
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
