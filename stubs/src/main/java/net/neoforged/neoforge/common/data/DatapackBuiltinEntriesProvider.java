// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Writes the entries that a {@link RegistrySetBuilder} bootstraps for the given mod ids as
 * datapack JSON ({@code data/<ns>/<registry>/<name>.json}), encoded with the registry's element
 * codec.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> fullRegistries;
    private final List<? extends ResourceKey<? extends Registry<?>>> registryKeys;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.registryKeys = datapackEntriesBuilder.getEntryKeys();
        this.modIds = Set.copyOf(modIds);
        this.fullRegistries = registries.thenApply(base -> datapackEntriesBuilder.build(asRegistryAccess(base)));
    }

    private static RegistryAccess asRegistryAccess(HolderLookup.Provider base) {
        if (base instanceof RegistryAccess access) {
            return access;
        }
        List<Registry<?>> registries = new ArrayList<>();
        base.listRegistryKeys().forEach(key -> base.lookup(key)
                .filter(lookup -> lookup instanceof Registry<?>)
                .ifPresent(lookup -> registries.add((Registry<?>) lookup)));
        return new RegistryAccess.ImmutableRegistryAccess(registries);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return fullRegistries.thenCompose(registries -> {
            DynamicOps<JsonElement> ops = registries.createSerializationContext(JsonOps.INSTANCE);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (ResourceKey<? extends Registry<?>> key : registryKeys) {
                writeRegistry(cache, registries, ops, key, writes);
            }
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void writeRegistry(CachedOutput cache, HolderLookup.Provider registries, DynamicOps<JsonElement> ops,
            ResourceKey<? extends Registry<?>> registryKey, List<CompletableFuture<?>> writes) {
        ResourceKey<? extends Registry<T>> key = (ResourceKey<? extends Registry<T>>) registryKey;
        // Only the enchantment registry has an element codec in this stub (see elementCodec), so a
        // builder that bootstraps entries for any other registry makes run fail with this
        // IllegalStateException, unlike NeoForge, whose provider encodes entries of every datapack
        // registry.
        Codec<T> codec = (Codec<T>) elementCodec(registryKey)
                .orElseThrow(() -> new IllegalStateException("No datapack codec for registry " + registryKey.location()));
        PackOutput.PathProvider paths = output.createRegistryElementsPathProvider(key);
        registries.lookupOrThrow(key).listElements()
                .filter(holder -> modIds.contains(holder.key().location().getNamespace()))
                .forEach((Holder.Reference<T> holder) -> {
                    JsonElement json = codec.encodeStart(ops, holder.value()).getOrThrow(
                            msg -> new IllegalStateException("Couldn't encode " + holder.key() + ": " + msg));
                    writes.add(DataProvider.saveStable(cache, json, paths.json(holder.key().location())));
                });
    }

    /** The element codec of each datapack registry the stand-in knows. */
    private static Optional<Codec<?>> elementCodec(ResourceKey<? extends Registry<?>> registryKey) {
        if (registryKey.equals(Registries.ENCHANTMENT)) {
            return Optional.of(Enchantment.DIRECT_CODEC);
        }
        return Optional.empty();
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
