// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.enchantment.Enchantments (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Keys of the vanilla enchantments this stand-in knows, and their built-in definitions. */
public class Enchantments {
    public static final ResourceKey<Enchantment> FROST_WALKER = key("frost_walker");
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch");
    public static final ResourceKey<Enchantment> INFINITY = key("infinity");
    public static final ResourceKey<Enchantment> MULTISHOT = key("multishot");
    public static final ResourceKey<Enchantment> PIERCING = key("piercing");
    public static final ResourceKey<Enchantment> QUICK_CHARGE = key("quick_charge");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    private static TagKey<Item> itemTag(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(path));
    }

    /** Registers the vanilla enchantments above (called when the server's registry access is built). */
    public static void bootstrap(BootstrapContext<Enchantment> context) {
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        // The game's crossbow enchantments support items through an enchantable item tag; here
        // they name the crossbow item alone.
        HolderSet<Item> crossbow = HolderSet.direct(BuiltInRegistries.ITEM.wrapAsHolder(Items.CROSSBOW));
        // No definition here gets an exclusive set or effects, so pairs the game keeps apart, such
        // as Multishot with Piercing or Silk Touch with Fortune, are allowed together.
        register(context, FROST_WALKER, Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(itemTag("enchantable/foot_armor")), 2, 2,
                Enchantment.dynamicCost(10, 10), Enchantment.dynamicCost(25, 10), 4, EquipmentSlotGroup.FEET)));
        register(context, SILK_TOUCH, Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(itemTag("enchantable/mining_loot")), 1, 1,
                Enchantment.constantCost(15), Enchantment.constantCost(65), 8, EquipmentSlotGroup.MAINHAND)));
        register(context, INFINITY, Enchantment.enchantment(Enchantment.definition(
                items.getOrThrow(itemTag("enchantable/bow")), 1, 1,
                Enchantment.constantCost(20), Enchantment.constantCost(50), 8, EquipmentSlotGroup.MAINHAND)));
        register(context, MULTISHOT, Enchantment.enchantment(Enchantment.definition(
                crossbow, 2, 1,
                Enchantment.constantCost(20), Enchantment.constantCost(50), 4, EquipmentSlotGroup.MAINHAND)));
        register(context, PIERCING, Enchantment.enchantment(Enchantment.definition(
                crossbow, 10, 4,
                Enchantment.dynamicCost(1, 10), Enchantment.constantCost(50), 1, EquipmentSlotGroup.MAINHAND)));
        register(context, QUICK_CHARGE, Enchantment.enchantment(Enchantment.definition(
                crossbow, 5, 3,
                Enchantment.dynamicCost(12, 20), Enchantment.constantCost(50), 2,
                EquipmentSlotGroup.MAINHAND, EquipmentSlotGroup.OFFHAND)));
    }

    private static void register(BootstrapContext<Enchantment> context, ResourceKey<Enchantment> key, Enchantment.Builder builder) {
        context.register(key, builder.build(key.location()));
    }
}
