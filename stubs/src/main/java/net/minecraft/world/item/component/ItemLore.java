// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.ItemLore (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Lore lines of an item; styledLines are the lines as shown (here: the same lines). */
public record ItemLore(List<Component> lines, List<Component> styledLines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    public static final Codec<ItemLore> CODEC =
            ComponentSerialization.CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemLore> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public ItemLore(List<Component> lines) {
        this(lines, lines);
    }

    public ItemLore {
        lines = List.copyOf(lines);
        styledLines = List.copyOf(styledLines);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ItemLore lore && this.lines.equals(lore.lines);
    }

    @Override
    public int hashCode() {
        return this.lines.hashCode();
    }
}
