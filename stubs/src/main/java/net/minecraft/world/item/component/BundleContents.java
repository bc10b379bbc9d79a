// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.BundleContents (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * The stacks inside a bundle, newest first. The weight is counted in 64ths: a stack of n items that
 * stack to m weighs n * 64 / m, a bundle inside a bundle 4 plus its own weight; a bundle holds 64.
 */
public final class BundleContents {
    public static final BundleContents EMPTY = new BundleContents(List.of());
    /**
     * Decodes any list without checking the total weight, so a saved bundle heavier than 64 loads
     * here; the game's codec rejects a total over one full bundle with an error.
     */
    public static final Codec<BundleContents> CODEC =
            ItemStack.CODEC.listOf().xmap(BundleContents::new, contents -> contents.items);
    public static final StreamCodec<RegistryFriendlyByteBuf, BundleContents> STREAM_CODEC =
            ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()).map(BundleContents::new, contents -> contents.items);
    static final int CAPACITY = 64;
    public static final int NO_SELECTED_ITEM_INDEX = -1;

    private final List<ItemStack> items;
    private final int weight;
    private final int selectedItem;

    public BundleContents(List<ItemStack> items) {
        this(items, computeWeight(items), NO_SELECTED_ITEM_INDEX);
    }

    private BundleContents(List<ItemStack> items, int weight, int selectedItem) {
        this.items = List.copyOf(items);
        this.weight = weight;
        this.selectedItem = selectedItem;
    }

    private static int computeWeight(List<ItemStack> items) {
        int sum = 0;
        for (ItemStack stack : items) {
            sum += weightOf(stack) * stack.getCount();
        }
        return sum;
    }

    /** Weight in 64ths of one item of this stack. */
    static int weightOf(ItemStack stack) {
        BundleContents inner = stack.get(net.minecraft.core.component.DataComponents.BUNDLE_CONTENTS);
        if (inner != null) {
            return 4 + inner.weight;
        }
        // Unlike the game, a stack whose BEES component lists occupants is not weighed as a full
        // bundle here; it gets 64 divided by its max stack size like any other item.
        return CAPACITY / Math.max(1, stack.getMaxStackSize());
    }

    public Stream<ItemStack> itemCopyStream() {
        return this.items.stream().map(ItemStack::copy);
    }

    public Iterable<ItemStack> items() {
        return this.items;
    }

    public int size() {
        return this.items.size();
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof BundleContents that
                && this.weight == that.weight && ItemStack.listMatches(this.items, that.items);
    }

    @Override
    public int hashCode() {
        return ItemStack.hashStackList(this.items);
    }

    @Override
    public String toString() {
        return "BundleContents" + this.items;
    }

    /** A changeable copy; toImmutable() gives the component value back. */
    public static class Mutable {
        private final List<ItemStack> items;
        private int weight;
        private int selectedItem;

        public Mutable(BundleContents contents) {
            this.items = new ArrayList<>(contents.items);
            this.weight = contents.weight;
            this.selectedItem = contents.selectedItem;
        }

        private int findStackIndex(ItemStack stack) {
            if (!stack.isStackable()) {
                return -1;
            }
            for (int i = 0; i < this.items.size(); i++) {
                if (ItemStack.isSameItemSameComponents(this.items.get(i), stack)) {
                    return i;
                }
            }
            return -1;
        }

        private int getMaxAmountToAdd(ItemStack stack) {
            int free = CAPACITY - this.weight;
            return Math.max(free / weightOf(stack), 0);
        }

        /** Moves as many items from stack as fit; returns how many moved. */
        public int tryInsert(ItemStack stack) {
            if (stack.isEmpty() || !stack.getItem().canFitInsideContainerItems()) {
                return 0;
            }
            int amount = Math.min(stack.getCount(), this.getMaxAmountToAdd(stack));
            if (amount == 0) {
                return 0;
            }
            this.weight += weightOf(stack) * amount;
            int index = this.findStackIndex(stack);
            if (index != -1) {
                ItemStack existing = this.items.remove(index);
                ItemStack merged = existing.copyWithCount(existing.getCount() + amount);
                stack.shrink(amount);
                this.items.addFirst(merged);
            } else {
                this.items.addFirst(stack.split(amount));
            }
            return amount;
        }

        public BundleContents toImmutable() {
            return new BundleContents(List.copyOf(this.items), this.weight, this.selectedItem);
        }
    }
}
