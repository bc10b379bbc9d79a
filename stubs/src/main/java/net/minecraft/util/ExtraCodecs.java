// Stand-in for Minecraft 1.21.8's net.minecraft.util.ExtraCodecs (written for this mod's build; not Mojang's code).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Function;

/** Codecs with value checks. */
public final class ExtraCodecs {
    public static final Codec<Integer> NON_NEGATIVE_INT = intRangeWithMessage(0, Integer.MAX_VALUE, v -> "Value must be non-negative: " + v);
    public static final Codec<Integer> POSITIVE_INT = intRangeWithMessage(1, Integer.MAX_VALUE, v -> "Value must be positive: " + v);
    public static final Codec<Float> NON_NEGATIVE_FLOAT = floatRangeMinInclusiveWithMessage(0.0F, Float.MAX_VALUE, v -> "Value must be non-negative: " + v);
    public static final Codec<Float> POSITIVE_FLOAT = Codec.FLOAT.validate(v -> v > 0.0F ? DataResult.success(v)
            : DataResult.error(() -> "Value must be positive: " + v));
    public static final Codec<String> NON_EMPTY_STRING = Codec.STRING.validate(s -> s.isEmpty()
            ? DataResult.error(() -> "Expected non-empty string") : DataResult.success(s));

    private ExtraCodecs() {
    }

    private static Codec<Integer> intRangeWithMessage(int min, int max, Function<Integer, String> message) {
        return Codec.INT.validate(v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> message.apply(v)));
    }

    private static Codec<Float> floatRangeMinInclusiveWithMessage(float min, float max, Function<Float, String> message) {
        return Codec.FLOAT.validate(v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> message.apply(v)));
    }

}
