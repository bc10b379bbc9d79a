// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.Blocks (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.piston.MovingPistonBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

/** The vanilla blocks the stand-in knows, registered in BuiltInRegistries.BLOCK. */
public class Blocks {
    public static final Block AIR = register("air", AirBlock::new, BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    /**
     * A plain Block here, with no random ticks, unlike Minecraft's grass block, which spreads and
     * turns to dirt.
     */
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, BlockBehaviour.Properties.of().strength(0.6F));
    public static final Block DIRT = register("dirt", Block::new, BlockBehaviour.Properties.of().strength(0.5F));
    public static final Block COBBLESTONE = register("cobblestone", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2.0F, 6.0F));
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, BlockBehaviour.Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD));
    public static final Block BEDROCK = register("bedrock", Block::new, BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), BlockBehaviour.Properties.of().replaceable().noCollission().strength(100.0F).noLootTable());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), BlockBehaviour.Properties.of().replaceable().noCollission().strength(100.0F).noLootTable());
    /**
     * A plain Block, so this sand never falls, unlike Minecraft's sand.
     */
    public static final Block SAND = register("sand", Block::new, BlockBehaviour.Properties.of().strength(0.5F));
    public static final Block STONE_SLAB = register("stone_slab", SlabBlock::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(2.0F, 6.0F));
    public static final Block GRAVEL = register("gravel", Block::new, BlockBehaviour.Properties.of().strength(0.6F));
    /**
     * A plain Block with no axis property, unlike Minecraft's log, which is placed along an axis.
     */
    public static final Block OAK_LOG = register("oak_log", Block::new, BlockBehaviour.Properties.of().strength(2.0F).sound(SoundType.WOOD));
    public static final Block GLASS = register("glass", Block::new, BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion());
    public static final Block DISPENSER = register("dispenser", DispenserBlock::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.5F));
    public static final Block STICKY_PISTON = register("sticky_piston", p -> new PistonBaseBlock(true, p), BlockBehaviour.Properties.of().strength(1.5F));
    public static final Block PISTON = register("piston", p -> new PistonBaseBlock(false, p), BlockBehaviour.Properties.of().strength(1.5F));
    public static final Block PISTON_HEAD = register("piston_head", PistonHeadBlock::new, BlockBehaviour.Properties.of().strength(1.5F).noLootTable());
    public static final Block MOVING_PISTON = register("moving_piston", MovingPistonBlock::new, BlockBehaviour.Properties.of().strength(-1.0F).noCollission().noLootTable().noOcclusion());
    /**
     * Both beds share a BedBlock given no dye colour, while Minecraft builds each bed with its
     * colour.
     */
    public static final Block WHITE_BED = register("white_bed", BedBlock::new, BlockBehaviour.Properties.of().sound(SoundType.WOOD).strength(0.2F).noOcclusion());
    public static final Block RED_BED = register("red_bed", BedBlock::new, BlockBehaviour.Properties.of().sound(SoundType.WOOD).strength(0.2F).noOcclusion());
    public static final Block GOLD_BLOCK = register("gold_block", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.0F, 6.0F));
    public static final Block IRON_BLOCK = register("iron_block", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F));
    /**
     * A plain Block, so nothing here primes it, unlike Minecraft's TNT.
     */
    public static final Block TNT = register("tnt", Block::new, BlockBehaviour.Properties.of().instabreak());
    public static final Block OBSIDIAN = register("obsidian", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(50.0F, 1200.0F));
    public static final Block FIRE = register("fire", FireBlock::new, BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().noLootTable());
    public static final Block SPAWNER = register("spawner", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F).noOcclusion());
    public static final Block DIAMOND_BLOCK = register("diamond_block", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F));
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.WOOD));
    /**
     * Minecraft's door also takes a block set type, which, for one, keeps iron doors from opening
     * by hand; this stub passes none.
     */
    public static final Block OAK_DOOR = register("oak_door", DoorBlock::new, BlockBehaviour.Properties.of().strength(3.0F).noOcclusion().sound(SoundType.WOOD));
    public static final Block IRON_DOOR = register("iron_door", DoorBlock::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F).noOcclusion());
    public static final Block ICE = register("ice", IceBlock::new, BlockBehaviour.Properties.of().friction(0.98F).strength(0.5F).sound(SoundType.GLASS).noOcclusion());
    public static final Block SNOW_BLOCK = register("snow_block", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(0.2F));
    public static final Block NETHER_PORTAL = register("nether_portal", Block::new, BlockBehaviour.Properties.of().noCollission().strength(-1.0F).noLootTable());
    public static final Block ENCHANTING_TABLE = register("enchanting_table", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 1200.0F));
    public static final Block END_PORTAL = register("end_portal", Block::new, BlockBehaviour.Properties.of().noCollission().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", Block::new, BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block EMERALD_BLOCK = register("emerald_block", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F));
    public static final Block REDSTONE_BLOCK = register("redstone_block", PoweredBlock::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F));
    public static final Block WITHER_SKELETON_SKULL = register("wither_skeleton_skull", Block::new, BlockBehaviour.Properties.of().strength(1.0F).noOcclusion());
    public static final Block STRUCTURE_VOID = register("structure_void", StructureVoidBlock::new, BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable());
    /**
     * Minecraft gives each shulker box its dye colour, none for this plain one; the stub passes no
     * colour.
     */
    public static final Block SHULKER_BOX = register("shulker_box", ShulkerBoxBlock::new, BlockBehaviour.Properties.of().strength(2.0F).noOcclusion());
    public static final Block WHITE_SHULKER_BOX = register("white_shulker_box", ShulkerBoxBlock::new, BlockBehaviour.Properties.of().strength(2.0F).noOcclusion());
    public static final Block RED_SHULKER_BOX = register("red_shulker_box", ShulkerBoxBlock::new, BlockBehaviour.Properties.of().strength(2.0F).noOcclusion());
    public static final Block BLUE_SHULKER_BOX = register("blue_shulker_box", ShulkerBoxBlock::new, BlockBehaviour.Properties.of().strength(2.0F).noOcclusion());
    public static final Block FROSTED_ICE = register("frosted_ice", FrostedIceBlock::new, BlockBehaviour.Properties.of().friction(0.98F).strength(0.5F).randomTicks().sound(SoundType.GLASS).noOcclusion());
    /**
     * Random ticks are on, but a plain Block grows no amethyst buds as Minecraft's budding
     * amethyst does.
     */
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", Block::new, BlockBehaviour.Properties.of().randomTicks().strength(1.5F).noLootTable());
    public static final Block POWDER_SNOW = register("powder_snow", Block::new, BlockBehaviour.Properties.of().strength(0.25F).noCollission().noLootTable());
    public static final Block LIGHTNING_ROD = register("lightning_rod", Block::new, BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.0F, 6.0F).noOcclusion());
    public static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", Block::new, BlockBehaviour.Properties.of().strength(55.0F, 1200.0F));
    public static final Block VOID_AIR = register("void_air", AirBlock::new, BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air());
    public static final Block CAVE_AIR = register("cave_air", AirBlock::new, BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air());

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
