// Stand-in for Minecraft 1.21.8's net.minecraft.core.RegistrySetBuilder (written for this mod's build; not Mojang's code).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

/** Registries filled by bootstrap functions (data generation). */
public class RegistrySetBuilder {
    private final Map<ResourceKey<? extends Registry<?>>, RegistryBootstrap<?>> entries = new LinkedHashMap<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.put(key, bootstrap);
        return this;
    }

    public List<? extends ResourceKey<? extends Registry<?>>> getEntryKeys() {
        return List.copyOf(entries.keySet());
    }

    /** Runs every bootstrap over fresh registries; other registries are looked up in the base. */
    public HolderLookup.Provider build(RegistryAccess base) {
        Map<ResourceKey<? extends Registry<?>>, MappedRegistry<?>> built = new LinkedHashMap<>();
        entries.keySet().forEach(key -> built.put(key, newRegistry(key)));
        Map<ResourceKey<? extends Registry<?>>, MappedRegistry<?>> placeholders = new LinkedHashMap<>();
        HolderLookup.Provider provider = new HolderLookup.Provider() {
            @Override
            public Stream<ResourceKey<? extends Registry<?>>> listRegistryKeys() {
                return Stream.concat(base.listRegistryKeys(), built.keySet().stream()).distinct();
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                MappedRegistry<?> own = built.get(key);
                if (own != null) {
                    return Optional.of((HolderLookup.RegistryLookup<T>) own);
                }
                Optional<Registry<T>> fromBase = base.lookup(key);
                if (fromBase.isPresent()) {
                    return fromBase;
                }
                return Optional.of((HolderLookup.RegistryLookup<T>) placeholders.computeIfAbsent(key, RegistrySetBuilder::newRegistry));
            }
        };
        // Unlike the game, which fails the build when a bootstrap leaves references to entries
        // that were never registered, this stub runs the bootstraps and returns without any such
        // check.
        entries.forEach((key, bootstrap) -> runBootstrap(built.get(key), bootstrap, provider));
        return provider;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MappedRegistry<?> newRegistry(ResourceKey<? extends Registry<?>> key) {
        return new MappedRegistry(key);
    }

    @SuppressWarnings("unchecked")
    private static <T> void runBootstrap(MappedRegistry<?> registry, RegistryBootstrap<T> bootstrap, HolderLookup.Provider provider) {
        MappedRegistry<T> target = (MappedRegistry<T>) registry;
        bootstrap.run(new BootstrapContext<T>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value, Lifecycle lifecycle) {
                // The lifecycle argument is dropped here, while the game stores it with the
                // registered entry.
                return target.register(key, value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                return provider.<S>lookupOrThrow(key);
            }
        });
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }
}
