// Stand-in for NeoForge 21.8's net.neoforged.neoforge.registries.DeferredBlock (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> implements ItemLike {
    protected DeferredBlock(ResourceKey<Block> key) {
        super(key);
    }

    public static <T extends Block> DeferredBlock<T> createBlock(ResourceKey<Block> key) {
        return new DeferredBlock<>(key);
    }

    public ItemStack toStack(int count) {
        return new ItemStack(asItem(), count);
    }

    @Override
    public Item asItem() {
        return get().asItem();
    }
}
