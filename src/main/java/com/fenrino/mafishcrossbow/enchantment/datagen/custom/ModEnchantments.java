/*
 * Declares the mod's enchantment keys and registers one data-driven definition for each when a
 * registry bootstrap runs. The ResourceKey fields are built first by key(). bootstrap() then
 * receives a BootstrapContext and resolves the crossbow-or-bundle item tag through the item
 * HolderGetter for every definition. It passes each key with its builder to register(), which
 * turns the builder into an Enchantment named after the key. Every definition uses that tag for
 * both supported and primary items and the main-hand slot group, and carries no effect components,
 * so the definitions differ only in weight, maximum level, cost curves and anvil cost.
 */
package com.fenrino.mafishcrossbow.enchantment.datagen.custom;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {
    /**
     * key() builds each key in the mafishcrossbow namespace, so TRACKING becomes
     * mafishcrossbow:tracking; bootstrap registers every key listed here exactly once,
     * twenty-three in all.
     */
    public static final ResourceKey<Enchantment> TRACKING = key("tracking");
    public static final ResourceKey<Enchantment> REDIRECT = key("redirect");
    public static final ResourceKey<Enchantment> AUTOLOAD = key("autoload");
    public static final ResourceKey<Enchantment> BOUNCE = key("bounce");
    public static final ResourceKey<Enchantment> MISFIRE = key("misfire");
    public static final ResourceKey<Enchantment> BORE_BURST = key("bore_burst");
    public static final ResourceKey<Enchantment> BAD_LUCK_OF_SEA = key("bad_luck_of_sea");
    public static final ResourceKey<Enchantment> NOGRAVITY = key("nogravity");
    public static final ResourceKey<Enchantment> LEAKY = key("leaky");
    public static final ResourceKey<Enchantment> NORESISTANCE = key("noresistance");
    public static final ResourceKey<Enchantment> INTANGIBLE = key("intangible");
    public static final ResourceKey<Enchantment> GRAVITY = key("gravity");
    public static final ResourceKey<Enchantment> ANTIGRAVITY = key("antigravity");
    public static final ResourceKey<Enchantment> ACCELERATE = key("accelerate");
    public static final ResourceKey<Enchantment> DECELERATE = key("decelerate");
    public static final ResourceKey<Enchantment> BOWLEFT = key("bowleft");
    public static final ResourceKey<Enchantment> BOWRIGHT = key("bowright");
    public static final ResourceKey<Enchantment> INCREASE_INITIAL_SPEED = key("increase_initial_speed");
    public static final ResourceKey<Enchantment> DECREASE_INITIAL_SPEED = key("decrease_initial_speed");
    public static final ResourceKey<Enchantment> INCREASE_LIFETIME = key("increase_lifetime");
    public static final ResourceKey<Enchantment> DECREASE_LIFETIME = key("decrease_lifetime");
    public static final ResourceKey<Enchantment> INCREASE_DAMAGE = key("increase_damage");
    public static final ResourceKey<Enchantment> DECREASE_DAMAGE = key("decrease_damage");

    /**
     * Used as both the supported and the primary item set of every definition; its members come
     * from the item tag data with this id.
     */
    public static final TagKey<Item> CROSSBOW_OR_BUNDLE_ENCHANTABLE = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("mafishcrossbow", "crossbow_or_bundle_enchantable")
    );

    public static void bootstrap(BootstrapContext<Enchantment> context) {
        var damageTypes = context.lookup(Registries.DAMAGE_TYPE);
        var enchantments = context.lookup(Registries.ENCHANTMENT);
        // Only this getter is read below, and each definition resolves the same tag through it
        // twice.
        HolderGetter<Item> items = context.lookup(Registries.ITEM);
        var blocks = context.lookup(Registries.BLOCK);

        // Arguments in order: supported items, primary items, weight 5, max level 3, min cost 12
        // plus 20 per level above I (12 at I, 32 at II), max cost 50, anvil cost 4, and main hand
        // only, so the level counts only for the held item.
        register(
                context,
                TRACKING,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                5,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );

        register(
                context,
                REDIRECT,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                5,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Like TRACKING but with weight 2, so when both are eligible it is drawn less than half as
        // often as a weight 5 entry.
        register(
                context,
                AUTOLOAD,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // The heaviest weight here (10) and the only entry that reaches level V; both costs rise
        // 10 a level, the minimum from 5 to 45 and the maximum from 20 to 60, so every level keeps
        // a window 15 wide; anvil cost 2.
        register(
                context,
                BOUNCE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                10,
                                5,
                                Enchantment.dynamicCost(5, 10),
                                Enchantment.dynamicCost(20, 10),
                                2,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        register(
                context,
                GRAVITY,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Identical to GRAVITY in every number, so neither is favoured by weight or cost.
        register(
                context,
                ANTIGRAVITY,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Single level, weight 1, the lowest here, fixed costs 25 to 50 and anvil cost 1; BOWLEFT,
        // BOWRIGHT, MISFIRE and BORE_BURST use the same numbers.
        register(
                context,
                BAD_LUCK_OF_SEA,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                1,
                                1,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                1,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        register(
                context,
                ACCELERATE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Mirrors ACCELERATE exactly, so neither one is picked more often than the other.
        register(
                context,
                DECELERATE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Single level, weight 2, fixed costs 20 to 50 and anvil cost 8, the highest anvil cost
        // here, which NORESISTANCE and INTANGIBLE share.
        register(
                context,
                NOGRAVITY,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                1,
                                Enchantment.constantCost(20),
                                Enchantment.constantCost(50),
                                8,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Weight 1, one level, costs fixed at 25 and 50, anvil cost 1.
        register(
                context,
                BOWLEFT,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                1,
                                1,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                1,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Matches BOWLEFT in every number.
        register(
                context,
                BOWRIGHT,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                1,
                                1,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                1,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Weight 3, max level 3; min cost starts at 10 and rises 20 a level, giving 10, 30 and 50,
        // so level III's minimum meets the fixed maximum of 50; anvil cost 4.
        register(
                context,
                INCREASE_INITIAL_SPEED,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                3,
                                3,
                                Enchantment.dynamicCost(10, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Does not mirror INCREASE_INITIAL_SPEED: weight 1, constant costs of 25 to 50 for all
        // three levels, and anvil cost 1.
        register(
                context,
                DECREASE_INITIAL_SPEED,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                1,
                                3,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                1,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        register(
                context,
                INCREASE_LIFETIME,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Same numbers as INCREASE_LIFETIME.
        register(
                context,
                DECREASE_LIFETIME,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Weight 1, single level, costs 25 to 50, anvil cost 1.
        register(
                context,
                MISFIRE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                1,
                                1,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                1,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Same numbers as MISFIRE.
        register(
                context,
                BORE_BURST,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                1,
                                1,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                1,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        register(
                context,
                INCREASE_DAMAGE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Same numbers as INCREASE_DAMAGE.
        register(
                context,
                DECREASE_DAMAGE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                3,
                                Enchantment.dynamicCost(12, 20),
                                Enchantment.constantCost(50),
                                4,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Weight 5 like TRACKING but with one level only, fixed costs 25 to 50 and anvil cost 1.
        register(
                context,
                LEAKY,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                5,
                                1,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                1,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Same numbers as NOGRAVITY: weight 2, one level, costs 20 to 50, anvil cost 8.
        register(
                context,
                NORESISTANCE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                2,
                                1,
                                Enchantment.constantCost(20),
                                Enchantment.constantCost(50),
                                8,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
        // Weight 1 and one level with costs 25 to 50 like MISFIRE, but with anvil cost 8.
        register(
                context,
                INTANGIBLE,
                Enchantment.enchantment(
                        Enchantment.definition(
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                items.getOrThrow(CROSSBOW_OR_BUNDLE_ENCHANTABLE),
                                1,
                                1,
                                Enchantment.constantCost(25),
                                Enchantment.constantCost(50),
                                8,
                                EquipmentSlotGroup.MAINHAND
                        )
                )
        );
    }

    /**
     * Builds the enchantment from the key's location, from which the builder forms its description
     * translation key, for example enchantment.mafishcrossbow.bounce. It then registers the result
     * under that same key, so the id and the name always match.
     */
    private static void register(BootstrapContext<Enchantment> context, ResourceKey<Enchantment> key, Enchantment.Builder builder) {
        context.register(key, builder.build(key.location()));
    }

    /**
     * fromNamespaceAndPath throws on a path with characters a resource location does not allow,
     * such as uppercase letters; every name above is lowercase with underscores.
     */
    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("mafishcrossbow", name));
    }
}
