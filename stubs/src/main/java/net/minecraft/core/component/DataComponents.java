// Stand-in for Minecraft 1.21.8's net.minecraft.core.component.DataComponents (written for this mod's build; not Mojang's code).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Unit;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

/** The vanilla data component types this stand-in models, registered under their vanilla ids. */
public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data",
            builder -> builder.persistent(CustomData.CODEC).networkSynchronized(CustomData.STREAM_CODEC));
    /**
     * This stub's codec accepts any int, unlike vanilla, whose codec only accepts stack sizes from
     * 1 to 99.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * This stub's codec accepts any int, unlike vanilla, whose codec only accepts a positive max
     * damage.
     */
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * This stub's codec accepts any int, unlike vanilla, whose codec rejects negative damage.
     */
    public static final DataComponentType<Integer> DAMAGE = register("damage",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Unit> UNBREAKABLE = register("unbreakable",
            builder -> builder.persistent(Unit.CODEC).networkSynchronized(StreamCodec.unit(Unit.INSTANCE)));
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name",
            builder -> builder.persistent(ComponentSerialization.CODEC).networkSynchronized(ComponentSerialization.STREAM_CODEC));
    public static final DataComponentType<Component> ITEM_NAME = register("item_name",
            builder -> builder.persistent(ComponentSerialization.CODEC).networkSynchronized(ComponentSerialization.STREAM_CODEC));
    public static final DataComponentType<ItemLore> LORE = register("lore",
            builder -> builder.persistent(ItemLore.CODEC).networkSynchronized(ItemLore.STREAM_CODEC));
    public static final DataComponentType<TooltipDisplay> TOOLTIP_DISPLAY = register("tooltip_display",
            builder -> builder.persistent(TooltipDisplay.CODEC).networkSynchronized(TooltipDisplay.STREAM_CODEC));
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments",
            builder -> builder.persistent(ItemEnchantments.CODEC).networkSynchronized(ItemEnchantments.STREAM_CODEC));
    /**
     * This stub's codec accepts any int, unlike vanilla, whose codec rejects a negative repair
     * cost.
     */
    public static final DataComponentType<Integer> REPAIR_COST = register("repair_cost",
            builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));
    public static final DataComponentType<Enchantable> ENCHANTABLE = register("enchantable",
            builder -> builder.persistent(Enchantable.CODEC).networkSynchronized(Enchantable.STREAM_CODEC));
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable",
            builder -> builder.persistent(Equippable.CODEC).networkSynchronized(Equippable.STREAM_CODEC));
    public static final DataComponentType<DamageResistant> DAMAGE_RESISTANT = register("damage_resistant",
            builder -> builder.persistent(DamageResistant.CODEC).networkSynchronized(DamageResistant.STREAM_CODEC));
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments",
            builder -> builder.persistent(ItemEnchantments.CODEC).networkSynchronized(ItemEnchantments.STREAM_CODEC));
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = register("charged_projectiles",
            builder -> builder.persistent(ChargedProjectiles.CODEC).networkSynchronized(ChargedProjectiles.STREAM_CODEC));
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = register("bundle_contents",
            builder -> builder.persistent(BundleContents.CODEC).networkSynchronized(BundleContents.STREAM_CODEC));
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents",
            builder -> builder.persistent(PotionContents.CODEC).networkSynchronized(PotionContents.STREAM_CODEC));
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = register("written_book_content",
            builder -> builder.persistent(WrittenBookContent.CODEC).networkSynchronized(WrittenBookContent.STREAM_CODEC));
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = register("block_entity_data",
            builder -> builder.persistent(CustomData.CODEC).networkSynchronized(CustomData.STREAM_CODEC));
    public static final DataComponentType<Fireworks> FIREWORKS = register("fireworks",
            builder -> builder.persistent(Fireworks.CODEC).networkSynchronized(Fireworks.STREAM_CODEC));
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container",
            builder -> builder.persistent(ItemContainerContents.CODEC).networkSynchronized(ItemContainerContents.STREAM_CODEC));

    /** Defaults every item gets before its own Item.Properties components. */
    public static final DataComponentMap COMMON_ITEM_COMPONENTS = DataComponentMap.builder()
            .set(MAX_STACK_SIZE, 64)
            .set(LORE, ItemLore.EMPTY)
            .set(ENCHANTMENTS, ItemEnchantments.EMPTY)
            .set(REPAIR_COST, 0)
            .set(TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT)
            .build();

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, builder.apply(DataComponentType.builder()).build());
    }

}
