// Stand-in for Minecraft 1.21.8's net.minecraft.util.StringRepresentable (written for this mod's build; not Mojang's code).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** A value with a stable name, used as its serialized form (enums of blocks, directions...). */
public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get(), Function.identity());
    }

    /** A codec of an enum by serialized name, with name lookup. */
    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> byName = new LinkedHashMap<>();
        private final Function<String, String> keyMapper;
        private final Codec<E> codec;

        public EnumCodec(E[] values, Function<String, String> keyMapper) {
            this.keyMapper = keyMapper;
            for (E e : values) {
                byName.put(keyMapper.apply(e.getSerializedName()), e);
            }
            this.codec = Codec.STRING.comapFlatMap(name -> {
                E e = byName.get(keyMapper.apply(name));
                return e != null ? DataResult.success(e) : DataResult.error(() -> "Unknown element name: " + name
                        + " (expected one of " + Arrays.toString(values) + ")");
            }, StringRepresentable::getSerializedName);
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            return codec.encode(input, ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return codec.decode(ops, input);
        }

    }
}
