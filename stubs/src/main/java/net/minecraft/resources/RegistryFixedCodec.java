// Stand-in for Minecraft 1.21.8's net.minecraft.resources.RegistryFixedCodec (written for this mod's build; not Mojang's code).
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

/** A holder written as its registry id; writing and reading it need RegistryOps to reach the registry. */
public final class RegistryFixedCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> registryKey;

    private RegistryFixedCodec(ResourceKey<? extends Registry<E>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <E> RegistryFixedCodec<E> create(ResourceKey<? extends Registry<E>> registryKey) {
        return new RegistryFixedCodec<>(registryKey);
    }

    @Override
    public <T> DataResult<T> encode(Holder<E> holder, DynamicOps<T> ops, T prefix) {
        if (!(ops instanceof RegistryOps<T>)) {
            return DataResult.error(() -> "Can't access registry " + registryKey.location());
        }
        // Where the game checks that the holder belongs to the registry set reached through the
        // ops, this stub only checks that the holder's key names the same registry.
        return holder.unwrapKey()
                .filter(key -> key.isFor(registryKey))
                .map(key -> ResourceLocation.CODEC.encode(key.location(), ops, prefix))
                .orElseGet(() -> DataResult.error(() -> "Can't encode holder without a key of " + registryKey.location() + ": " + holder));
    }

    @Override
    public <T> DataResult<Pair<Holder<E>, T>> decode(DynamicOps<T> ops, T input) {
        if (!(ops instanceof RegistryOps<T> registryOps)) {
            return DataResult.error(() -> "Can't access registry " + registryKey.location());
        }
        return registryOps.<E>getter(registryKey)
                .map(getter -> ResourceLocation.CODEC.decode(ops, input).flatMap(pair -> {
                    ResourceKey<E> key = ResourceKey.create(registryKey, pair.getFirst());
                    return getter.get(key)
                            .<DataResult<Pair<Holder<E>, T>>>map(h -> DataResult.success(Pair.of(h, pair.getSecond())))
                            .orElseGet(() -> DataResult.error(() -> "Failed to get element " + key));
                }))
                .orElseGet(() -> DataResult.error(() -> "Can't access registry " + registryKey.location()));
    }
}
