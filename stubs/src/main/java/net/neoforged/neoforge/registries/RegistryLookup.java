// Stand-in helper for NeoForge 21.8's registry access (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/** Finds the built-in or NeoForge registry behind a registry name. Not part of NeoForge's API. */
final class RegistryLookup {
    private RegistryLookup() {
    }

    @Nullable
    static Registry<?> find(ResourceLocation registryName) {
        for (Registry<?> registry : all()) {
            if (registry.key().location().equals(registryName)) {
                return registry;
            }
        }
        return null;
    }

    static List<Registry<?>> all() {
        List<Registry<?>> list = new ArrayList<>(BuiltInRegistries.all());
        list.addAll(NeoForgeRegistries.all());
        return list;
    }

    /**
     * The order in which registry events fire: data component types, blocks and items first (as
     * NeoForge does, so that items may refer to blocks and components), then the rest by name.
     */
    static List<Registry<?>> inEventOrder() {
        List<ResourceKey<?>> first = List.of(Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM);
        List<Registry<?>> list = new ArrayList<>(all());
        list.sort(Comparator.<Registry<?>>comparingInt(r -> {
            int i = first.indexOf(r.key());
            return i < 0 ? first.size() : i;
        }).thenComparing(r -> r.key().location().toString()));
        return list;
    }
}
