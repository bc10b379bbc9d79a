// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.component.FireworkExplosion (written for this mod's build; not Mojang's code).
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import java.util.List;
import java.util.Locale;

/** One firework star: shape, colours, trail and twinkle. */
public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    private static final Codec<IntList> COLOR_LIST =
            Codec.INT.listOf().xmap(IntArrayList::new, list -> List.copyOf(list));
    public static final Codec<FireworkExplosion> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Shape.CODEC.fieldOf("shape").forGetter(FireworkExplosion::shape),
            COLOR_LIST.optionalFieldOf("colors", new IntArrayList()).forGetter(FireworkExplosion::colors),
            COLOR_LIST.optionalFieldOf("fade_colors", new IntArrayList()).forGetter(FireworkExplosion::fadeColors),
            Codec.BOOL.optionalFieldOf("has_trail", false).forGetter(FireworkExplosion::hasTrail),
            Codec.BOOL.optionalFieldOf("has_twinkle", false).forGetter(FireworkExplosion::hasTwinkle)
    ).apply(instance, FireworkExplosion::new));

    public enum Shape {
        SMALL_BALL,
        LARGE_BALL,
        STAR,
        CREEPER,
        BURST;

        /**
         * Unlike the game's codec, an unknown name throws IllegalArgumentException from valueOf
         * instead of giving an error result, and any letter case, such as "STAR", is accepted.
         */
        public static final Codec<Shape> CODEC = Codec.STRING.xmap(
                name -> Shape.valueOf(name.toUpperCase(Locale.ROOT)), shape -> shape.name().toLowerCase(Locale.ROOT));
    }
}
