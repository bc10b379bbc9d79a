// Stand-in for Minecraft 1.21.8's net.minecraft.core.RegistryCodecs (written for this mod's build; not Mojang's code).
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class RegistryCodecs {
    private RegistryCodecs() {
    }

    /** A holder set written as "#namespace:tag" for a tag, else as a list of ids (a single id is read too). */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registryKey) {
        Codec<Holder<E>> element = RegistryFixedCodec.create(registryKey);
        Codec<List<Holder<E>>> list = element.listOf();
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(HolderSet<E> set, DynamicOps<T> ops, T prefix) {
                if (set instanceof HolderSet.Named<E> named) {
                    return ops.mergeToPrimitive(prefix, ops.createString("#" + named.key().location()));
                }
                // A direct set is always written as a list here, even with one element, while the
                // game's codec writes a one-element direct set as a bare id.
                return list.encode(new ArrayList<>(set.contents()), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<HolderSet<E>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<String> string = ops.getStringValue(input);
                if (string.result().isPresent()) {
                    String value = string.result().get();
                    if (value.startsWith("#")) {
                        if (!(ops instanceof RegistryOps<T> registryOps)) {
                            return DataResult.error(() -> "Can't access registry " + registryKey.location());
                        }
                        TagKey<E> tag = TagKey.create(registryKey, ResourceLocation.parse(value.substring(1)));
                        return registryOps.<E>getter(registryKey)
                                .flatMap(getter -> getter.get(tag))
                                .<DataResult<Pair<HolderSet<E>, T>>>map(named -> DataResult.success(Pair.of(named, ops.empty())))
                                .orElseGet(() -> DataResult.error(() -> "Missing tag " + tag));
                    }
                    return element.decode(ops, input).map(pair -> Pair.of(HolderSet.direct(pair.getFirst()), pair.getSecond()));
                }
                return list.decode(ops, input).map(pair -> Pair.of(HolderSet.direct(pair.getFirst()), pair.getSecond()));
            }
        };
    }
}
