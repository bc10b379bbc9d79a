// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.ItemContainerContents (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** The slots of a container item (shulker box): saved as [{slot, item}] like the game. */
public final class ItemContainerContents {
    public static final int MAX_SIZE = 256;
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    private record Slot(int index, ItemStack item) {
        /**
         * "slot" takes any int here, while the game limits it to 0–255; a negative index throws
         * from items.set in fromSlots, and 256 or more throws IllegalArgumentException from the
         * constructor, not a decode error.
         */
        static final Codec<Slot> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("slot").forGetter(Slot::index),
                ItemStack.CODEC.fieldOf("item").forGetter(Slot::item)
        ).apply(instance, Slot::new));
    }

    public static final Codec<ItemContainerContents> CODEC =
            Slot.CODEC.listOf().xmap(ItemContainerContents::fromSlots, ItemContainerContents::asSlots);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemContainerContents> STREAM_CODEC =
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list(MAX_SIZE))
                    .map(ItemContainerContents::new, contents -> contents.items);

    /** All slots up to the last non-empty one; empty slots are ItemStack.EMPTY. */
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        if (items.size() > MAX_SIZE) {
            throw new IllegalArgumentException("Got " + items.size() + " items, but maximum is " + MAX_SIZE);
        }
        this.items = List.copyOf(items);
    }

    private static ItemContainerContents fromSlots(List<Slot> slots) {
        // An empty slot list gives a new empty instance here, equal to EMPTY by equals, where the
        // game returns EMPTY itself.
        int size = 0;
        for (Slot slot : slots) {
            size = Math.max(size, slot.index() + 1);
        }
        List<ItemStack> items = new ArrayList<>(java.util.Collections.nCopies(size, ItemStack.EMPTY));
        for (Slot slot : slots) {
            items.set(slot.index(), slot.item());
        }
        return new ItemContainerContents(items);
    }

    private List<Slot> asSlots() {
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get(i).isEmpty()) {
                slots.add(new Slot(i, this.items.get(i)));
            }
        }
        return slots;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int last = items.size() - 1;
        while (last >= 0 && items.get(last).isEmpty()) {
            last--;
        }
        if (last < 0) {
            return EMPTY;
        }
        List<ItemStack> copies = new ArrayList<>(last + 1);
        for (int i = 0; i <= last; i++) {
            copies.add(items.get(i).copy());
        }
        return new ItemContainerContents(copies);
    }

    /** NeoForge: the number of stored slots. */
    public int getSlots() {
        return this.items.size();
    }

    /** NeoForge: a copy of the stack in a slot. */
    public ItemStack getStackInSlot(int slot) {
        if (slot < 0 || slot >= this.items.size()) {
            throw new UnsupportedOperationException("Slot " + slot + " not in valid range - [0," + this.items.size() + ")");
        }
        return this.items.get(slot).copy();
    }

    public Stream<ItemStack> stream() {
        return this.items.stream().map(ItemStack::copy);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ItemContainerContents that && ItemStack.listMatches(this.items, that.items);
    }

    @Override
    public int hashCode() {
        return ItemStack.hashStackList(this.items);
    }
}
