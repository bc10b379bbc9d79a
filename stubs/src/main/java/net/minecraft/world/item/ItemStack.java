// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.ItemStack (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * A count of an item with its data components (the item's defaults plus this stack's patch).
 * Saved as {id, count, components} like the game.
 */
public final class ItemStack implements DataComponentHolder {
    public static final MapCodec<ItemStack> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Item.CODEC.fieldOf("id").forGetter(ItemStack::getItemHolder),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch)
    ).apply(instance, ItemStack::new));
    public static final Codec<ItemStack> CODEC = MAP_CODEC.codec().validate(ItemStack::validateStrict);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC =
            new StreamCodec<RegistryFriendlyByteBuf, ItemStack>() {
                @Override
                public ItemStack decode(RegistryFriendlyByteBuf buf) {
                    int count = buf.readVarInt();
                    if (count <= 0) {
                        return ItemStack.EMPTY;
                    }
                    Holder<Item> item = Item.STREAM_CODEC.decode(buf);
                    DataComponentPatch patch = DataComponentPatch.STREAM_CODEC.decode(buf);
                    return new ItemStack(item, count, patch);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
                    if (stack.isEmpty()) {
                        buf.writeVarInt(0);
                        return;
                    }
                    buf.writeVarInt(stack.getCount());
                    Item.STREAM_CODEC.encode(buf, stack.getItemHolder());
                    DataComponentPatch.STREAM_CODEC.encode(buf, stack.components.asPatch());
                }
            };
    /** Like OPTIONAL_STREAM_CODEC, but an empty stack is an error both ways. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC =
            new StreamCodec<RegistryFriendlyByteBuf, ItemStack>() {
                @Override
                public ItemStack decode(RegistryFriendlyByteBuf buf) {
                    ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buf);
                    if (stack.isEmpty()) {
                        // Both directions throw IllegalStateException in this stub, whereas the
                        // game throws Netty's DecoderException when decoding an empty stack and
                        // EncoderException when encoding one.
                        throw new IllegalStateException("Empty ItemStack not allowed");
                    }
                    return stack;
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
                    if (stack.isEmpty()) {
                        throw new IllegalStateException("Empty ItemStack not allowed");
                    }
                    OPTIONAL_STREAM_CODEC.encode(buf, stack);
                }
            };
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    private int count;
    @Nullable
    private final Item item;
    final PatchedDataComponentMap components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) {
        this(item.value(), count, PatchedDataComponentMap.fromPatch(item.value().components(), patch));
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, new PatchedDataComponentMap(item.asItem().components()));
    }

    private ItemStack(ItemLike item, int count, PatchedDataComponentMap components) {
        this.item = item.asItem();
        this.count = count;
        this.components = components;
    }

    private ItemStack(@Nullable Void unused) {
        this.item = null;
        this.count = 0;
        this.components = new PatchedDataComponentMap(DataComponentMap.EMPTY);
    }

    private static DataResult<ItemStack> validateStrict(ItemStack stack) {
        if (stack.getCount() <= 0 || stack.item == null || stack.item == Items.AIR) {
            return DataResult.error(() -> "Item stack must not be empty: " + stack);
        }
        if (stack.getCount() > stack.getMaxStackSize()) {
            return DataResult.error(() -> "Item stack with stack size of " + stack.getCount()
                    + " was larger than maximum: " + stack.getMaxStackSize());
        }
        return DataResult.success(stack);
    }

    public boolean isEmpty() {
        return this == EMPTY || this.item == null || this.item == Items.AIR || this.count <= 0;
    }

    public boolean isItemEnabled(FeatureFlagSet enabledFlags) {
        return this.isEmpty() || this.getItem().isEnabled(enabledFlags);
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public Holder<Item> getItemHolder() {
        return this.getItem().builtInRegistryHolder();
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return this.getItemHolder().is(tag);
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void limitSize(int maxSize) {
        if (!this.isEmpty() && this.getCount() > maxSize) {
            this.setCount(maxSize);
        }
    }

    public void grow(int amount) {
        this.setCount(this.getCount() + amount);
    }

    public void shrink(int amount) {
        this.grow(-amount);
    }

    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) {
            this.shrink(amount);
        }
    }

    public int getMaxStackSize() {
        return this.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        return this.getMaxStackSize() > 1 && (!this.isDamageableItem() || !this.isDamaged());
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, this.getCount());
        ItemStack result = this.copyWithCount(taken);
        this.shrink(taken);
        return result;
    }

    public ItemStack copy() {
        if (this.isEmpty()) {
            return EMPTY;
        }
        return new ItemStack(this.getItem(), this.count, this.components.copy());
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = this.copy();
        copy.setCount(count);
        return copy;
    }

    public ItemStack copyAndClear() {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = this.copy();
        this.setCount(0);
        return copy;
    }

    // ---- components

    @Override
    public DataComponentMap getComponents() {
        return this.isEmpty() ? DataComponentMap.EMPTY : this.components;
    }

    public DataComponentPatch getComponentsPatch() {
        return this.isEmpty() ? DataComponentPatch.EMPTY : this.components.asPatch();
    }

    @Nullable
    public <T> T set(DataComponentType<T> type, @Nullable T value) {
        return this.components.set(type, value);
    }

    @Nullable
    public <T> T set(Supplier<? extends DataComponentType<T>> type, @Nullable T value) {
        return this.set(type.get(), value);
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        return this.components.remove(type);
    }

    // ---- names

    public Component getHoverName() {
        Component custom = this.get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : this.getItemName();
    }

    public Component getItemName() {
        return this.getItem().getName(this);
    }

    public Component getDisplayName() {
        // This stub only puts the hover name in brackets. The game's version also italicizes a
        // custom name, colors the result by rarity and adds a show-item hover event.
        return Component.literal("[").append(this.getHoverName()).append("]");
    }

    /**
     * The tooltip: the name, then the lore lines unless the stack's tooltip display hides them (the stand-in
     * shows no other details); a hidden tooltip is empty outside creative. Posts ItemTooltipEvent, whose
     * listeners may edit the list, as NeoForge does.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        net.minecraft.world.item.component.TooltipDisplay display = this.getOrDefault(DataComponents.TOOLTIP_DISPLAY,
                net.minecraft.world.item.component.TooltipDisplay.DEFAULT);
        if (!flag.isCreative() && display.hideTooltip()) {
            return List.of();
        }
        List<Component> lines = new java.util.ArrayList<>();
        lines.add(this.getHoverName());
        if (display.shows(DataComponents.LORE)) {
            lines.addAll(this.getOrDefault(DataComponents.LORE, net.minecraft.world.item.component.ItemLore.EMPTY).lines());
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    // ---- enchantments

    public void enchant(Holder<Enchantment> enchantment, int level) {
        EnchantmentHelper.updateEnchantments(this, mutable -> mutable.upgrade(enchantment, level));
    }

    /** NeoForge's IItemStackExtension: the level of this enchantment on the stack. */
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, this);
    }

    public ItemEnchantments getEnchantments() {
        return this.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    // ---- damage

    public boolean isDamageableItem() {
        return this.has(DataComponents.MAX_DAMAGE) && !this.has(DataComponents.UNBREAKABLE) && this.has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() {
        return this.isDamageableItem() && this.getDamageValue() > 0;
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(this.getOrDefault(DataComponents.DAMAGE, 0), this.getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        this.set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, this.getMaxDamage())));
    }

    public int getMaxDamage() {
        return this.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * The full amount goes straight onto the damage. Unlike the game, this stub does not pass it
     * through the item's durability enchantments such as Unbreaking, and it fires no
     * durability-changed advancement trigger for the player.
     */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable ServerPlayer player, Consumer<Item> onBreak) {
        if (!this.isDamageableItem() || amount <= 0) {
            return;
        }
        if (player != null && player.hasInfiniteMaterials()) {
            return;
        }
        int damage = this.getDamageValue() + amount;
        this.setDamageValue(damage);
        if (damage >= this.getMaxDamage()) {
            Item broken = this.getItem();
            this.shrink(1);
            onBreak.accept(broken);
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            // The slot argument is ignored and the break callback does nothing. The game instead
            // calls the entity's onEquippedItemBroken with this slot, which plays the break sound
            // and particles.
            this.hurtAndBreak(amount, serverLevel, entity instanceof ServerPlayer serverPlayer ? serverPlayer : null, item -> {
            });
        }
    }

    // ---- use

    public InteractionResult useOn(net.minecraft.world.item.context.UseOnContext context) {
        return this.getItem().useOn(context);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return this.getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        // The item receives a copy of this stack, so any count it shrinks on that copy leaves this
        // stack unchanged. The game hands the item this stack itself and then applies after-use
        // component effects such as use remainders.
        return this.getItem().finishUsingItem(this.copy(), level, entity);
    }

    public void onUseTick(Level level, LivingEntity entity, int remainingUseDuration) {
        this.getItem().onUseTick(level, entity, this, remainingUseDuration);
    }

    public boolean releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        return this.getItem().releaseUsing(this, level, entity, timeLeft);
    }

    public boolean useOnRelease() {
        return this.getItem().useOnRelease(this);
    }

    public int getUseDuration(LivingEntity entity) {
        return this.getItem().getUseDuration(this, entity);
    }

    // ---- saving

    // ---- comparisons

    public static boolean matches(ItemStack first, ItemStack second) {
        if (first == second) {
            return true;
        }
        return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.is(second.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        if (!first.is(second.getItem())) {
            return false;
        }
        if (first.isEmpty() && second.isEmpty()) {
            return true;
        }
        return Objects.equals(first.components, second.components);
    }

    public static boolean listMatches(List<ItemStack> first, List<ItemStack> second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            if (!matches(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static int hashItemAndComponents(@Nullable ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }
        return 31 * stack.getItem().hashCode() + stack.getComponents().hashCode();
    }

    public static int hashStackList(List<ItemStack> list) {
        int hash = 0;
        for (ItemStack stack : list) {
            hash = hash * 31 + hashItemAndComponents(stack);
        }
        return hash;
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }
}
