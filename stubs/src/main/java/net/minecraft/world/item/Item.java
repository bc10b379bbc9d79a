// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.Item (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureElement;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** An item type: its default components and how using it behaves. */
public class Item implements FeatureElement, ItemLike {
    /** An item by its registry id, as a holder. */
    public static final Codec<Holder<Item>> CODEC = ResourceLocation.CODEC.flatXmap(
            id -> {
                // Any registered id passes here, minecraft:air included; the game's item codec
                // rejects air.
                if (!BuiltInRegistries.ITEM.containsKey(id)) {
                    return DataResult.error(() -> "Unknown item " + id);
                }
                return DataResult.success(BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.getValue(id)));
            },
            holder -> {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(holder.value());
                return id != null ? DataResult.success(id) : DataResult.error(() -> "Unregistered item " + holder.value());
            });
    /**
     * Encoded through CODEC in this stub, where the game's stream codec writes the item holder by
     * its numeric registry id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<Item>> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private final DataComponentMap components;
    private final String descriptionId;
    @Nullable
    private final Item craftingRemainingItem;
    private final FeatureFlagSet requiredFeatures;

    public Item(Properties properties) {
        Objects.requireNonNull(properties.id, "Item id not set");
        this.descriptionId = properties.descriptionId != null ? properties.descriptionId
                : makeDescriptionId(properties.blockDescriptionPrefix ? "block" : "item", properties.id.location());
        // Only ITEM_NAME is added on top of the given components; the game also sets ITEM_MODEL
        // from the id and throws when an item has both MAX_DAMAGE and a stack size above 1.
        DataComponentMap.Builder builder = DataComponentMap.builder()
                .addAll(DataComponents.COMMON_ITEM_COMPONENTS)
                .set(DataComponents.ITEM_NAME, Component.translatable(this.descriptionId))
                .addAll(properties.components.build());
        this.components = builder.build();
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.requiredFeatures = properties.requiredFeatures;
    }

    /** "type.namespace.path", with '/' in the path turned into '.', like the game's translation keys. */
    static String makeDescriptionId(String type, ResourceLocation id) {
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public DataComponentMap components() {
        return this.components;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Holder<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(this);
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public Component getName(ItemStack stack) {
        return stack.getComponents().getOrDefault(DataComponents.ITEM_NAME, Component.translatable(this.descriptionId));
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /**
     * Always PASS in this stub; the game starts consuming a CONSUMABLE item, swaps a swappable
     * EQUIPPABLE one into its slot and starts using one that BLOCKS_ATTACKS.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        return InteractionResult.PASS;
    }

    /**
     * Returns the stack untouched; the game applies a CONSUMABLE component's consumption here.
     */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        return stack;
    }

    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
    }

    /** Called when the user lets go; returns whether the release did something. */
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        return false;
    }

    /**
     * Always 0 here; the game takes the CONSUMABLE component's consume time, or 72000 for an item
     * that BLOCKS_ATTACKS.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    /** Whether releaseUsing runs when the use duration runs out (crossbows). */
    public boolean useOnRelease(ItemStack stack) {
        return false;
    }

    public boolean canFitInsideContainerItems() {
        return true;
    }

    /** NeoForge's IItemExtension hook: whether the enchantment may go on this stack (anvil, commands, table). */
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return stack.is(Items.ENCHANTED_BOOK) || enchantment.value().isSupportedItem(stack);
    }

    @Override
    public FeatureFlagSet requiredFeatures() {
        return this.requiredFeatures;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id != null ? id.toString() : super.toString();
    }

    /** What tooltip code may look at: the registries, when a level is at hand. */
    public interface TooltipContext {
        TooltipContext EMPTY = () -> null;

        @Nullable
        net.minecraft.core.HolderLookup.Provider registries();

        static TooltipContext of(@Nullable Level level) {
            return level == null ? EMPTY : () -> level.registryAccess();
        }
    }

    public static class Properties {
        private final DataComponentMap.Builder components = DataComponentMap.builder();
        @Nullable
        ResourceKey<Item> id;
        @Nullable
        String descriptionId;
        boolean blockDescriptionPrefix;
        @Nullable
        Item craftingRemainingItem;
        FeatureFlagSet requiredFeatures = FeatureFlags.VANILLA_SET;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockDescriptionPrefix = true;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return this.component(DataComponents.MAX_STACK_SIZE, maxStackSize);
        }

        public Properties durability(int maxDamage) {
            this.component(DataComponents.MAX_DAMAGE, maxDamage);
            this.component(DataComponents.MAX_STACK_SIZE, 1);
            this.component(DataComponents.DAMAGE, 0);
            return this;
        }

        public Properties fireResistant() {
            return this.component(DataComponents.DAMAGE_RESISTANT, new DamageResistant(
                    net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.DAMAGE_TYPE,
                            ResourceLocation.withDefaultNamespace("is_fire"))));
        }

        public Properties enchantable(int value) {
            return this.component(DataComponents.ENCHANTABLE, new Enchantable(value));
        }

        public Properties equippable(EquipmentSlot slot) {
            return this.component(DataComponents.EQUIPPABLE, Equippable.builder(slot).build());
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            this.components.set(type, value);
            return this;
        }
    }
}
