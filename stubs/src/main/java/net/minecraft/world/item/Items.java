// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.Items (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

/** The vanilla items this stand-in knows, registered in BuiltInRegistries.ITEM under their vanilla ids. */
public class Items {
    public static final Item AIR = registerItem("air", Item::new, new Item.Properties());
    public static final Item STONE = registerBlock("stone", Blocks.STONE);
    public static final Item TNT = registerBlock("tnt", Blocks.TNT);
    public static final Item EMERALD_BLOCK = registerBlock("emerald_block", Blocks.EMERALD_BLOCK);
    public static final Item LIGHTNING_ROD = registerBlock("lightning_rod", Blocks.LIGHTNING_ROD);
    public static final Item STRUCTURE_VOID = registerBlock("structure_void", Blocks.STRUCTURE_VOID);
    public static final Item SHULKER_BOX = registerBlock("shulker_box", Blocks.SHULKER_BOX,
            new Item.Properties().stacksTo(1).component(DataComponents.CONTAINER, ItemContainerContents.EMPTY));
    public static final Item WITHER_SKELETON_SKULL = registerBlock("wither_skeleton_skull", Blocks.WITHER_SKELETON_SKULL);
    public static final Item ARROW = registerItem("arrow", ArrowItem::new, new Item.Properties());
    public static final Item SPECTRAL_ARROW = registerItem("spectral_arrow", SpectralArrowItem::new, new Item.Properties());
    public static final Item TIPPED_ARROW = registerItem("tipped_arrow", ArrowItem::new, new Item.Properties()
            .component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    public static final Item CROSSBOW = registerItem("crossbow", CrossbowItem::new, new Item.Properties()
            .stacksTo(1).durability(465).component(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).enchantable(1));
    public static final Item FIREWORK_ROCKET = registerItem("firework_rocket", FireworkRocketItem::new,
            new Item.Properties().component(DataComponents.FIREWORKS, new Fireworks(1, List.of())));
    /**
     * This stub lacks the game's forced enchantment glint and uncommon rarity on the enchanted
     * book.
     */
    public static final Item ENCHANTED_BOOK = registerItem("enchanted_book", EnchantedBookItem::new, new Item.Properties()
            .stacksTo(1).component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
    public static final Item BUNDLE = registerItem("bundle", BundleItem::new, new Item.Properties()
            .stacksTo(1).component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY));
    public static final Item SPLASH_POTION = registerItem("splash_potion", SplashPotionItem::new, new Item.Properties()
            .stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    public static final Item LINGERING_POTION = registerItem("lingering_potion", LingeringPotionItem::new, new Item.Properties()
            .stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
    /**
     * The game's trident also carries epic rarity, attack attributes and a tool component. Here it
     * has only stack size, durability and enchantability.
     */
    public static final Item TRIDENT = registerItem("trident", TridentItem::new, new Item.Properties()
            .stacksTo(1).durability(250).enchantable(1));
    public static final Item FIRE_CHARGE = registerItem("fire_charge", Item::new, new Item.Properties());
    public static final Item BLAZE_POWDER = registerItem("blaze_powder", Item::new, new Item.Properties());
    public static final Item GHAST_TEAR = registerItem("ghast_tear", Item::new, new Item.Properties());
    public static final Item ECHO_SHARD = registerItem("echo_shard", Item::new, new Item.Properties());
    public static final Item EMERALD = registerItem("emerald", Item::new, new Item.Properties());
    public static final Item DRAGON_BREATH = registerItem("dragon_breath", Item::new, new Item.Properties());
    /**
     * There is no death-protection component here. The game's totem carries one, and that
     * component drives its revive effect.
     */
    public static final Item TOTEM_OF_UNDYING = registerItem("totem_of_undying", Item::new, new Item.Properties().stacksTo(1));
    public static final Item ENDER_PEARL = registerItem("ender_pearl", EnderpearlItem::new, new Item.Properties().stacksTo(16));
    public static final Item SNOWBALL = registerItem("snowball", SnowballItem::new, new Item.Properties().stacksTo(16));
    public static final Item EGG = registerItem("egg", EggItem::new, new Item.Properties().stacksTo(16));
    public static final Item BLUE_EGG = registerItem("blue_egg", EggItem::new, new Item.Properties().stacksTo(16));
    public static final Item BROWN_EGG = registerItem("brown_egg", EggItem::new, new Item.Properties().stacksTo(16));
    public static final Item DIRT = registerBlock("dirt", Blocks.DIRT);
    public static final Item WIND_CHARGE = registerItem("wind_charge", WindChargeItem::new, new Item.Properties());
    // Added by ENTITIES: the drop items of the vanilla minecart and oak boat.
    public static final Item MINECART = registerItem("minecart",
            properties -> new MinecartItem(net.minecraft.world.entity.EntityType.MINECART, properties), new Item.Properties().stacksTo(1));
    public static final Item OAK_BOAT = registerItem("oak_boat",
            properties -> new BoatItem(net.minecraft.world.entity.EntityType.OAK_BOAT, properties), new Item.Properties().stacksTo(1));
    public static final Item EXPERIENCE_BOTTLE = registerItem("experience_bottle", ExperienceBottleItem::new, new Item.Properties());
    /**
     * The game gives both of these buckets an empty bucket as crafting remainder, while this stub
     * sets none.
     */
    public static final Item WATER_BUCKET = registerItem("water_bucket",
            properties -> new BucketItem(Fluids.WATER, properties), new Item.Properties().stacksTo(1));
    public static final Item LAVA_BUCKET = registerItem("lava_bucket",
            properties -> new BucketItem(Fluids.LAVA, properties), new Item.Properties().stacksTo(1));
    public static final Item POWDER_SNOW_BUCKET = registerItem("powder_snow_bucket",
            properties -> new BlockItem(Blocks.POWDER_SNOW, properties), new Item.Properties().stacksTo(1));

    private static ResourceKey<Item> vanillaKey(String name) {
        return ResourceKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
    }

    public static Item registerItem(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = vanillaKey(name);
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }

    public static Item registerBlock(String name, Block block) {
        return registerBlock(name, block, new Item.Properties());
    }

    public static Item registerBlock(String name, Block block, Item.Properties properties) {
        // The game takes the item id from the block's own key and also records each BlockItem in
        // its block-to-item lookup. This stub uses the given name instead and records the item
        // only in the registry.
        return registerItem(name, props -> new BlockItem(block, props), properties.useBlockDescriptionPrefix());
    }

}
