// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.enchantment.Enchantable (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Marks an item as enchantable at the table, with its enchantability value. */
public record Enchantable(int value) {
    public static final Codec<Enchantable> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("value").forGetter(Enchantable::value)
    ).apply(instance, Enchantable::new));
    public static final StreamCodec<ByteBuf, Enchantable> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(Enchantable::new, Enchantable::value);

    public Enchantable {
        if (value <= 0) {
            throw new IllegalArgumentException("Enchantment value must be positive, but was " + value);
        }
    }
}
