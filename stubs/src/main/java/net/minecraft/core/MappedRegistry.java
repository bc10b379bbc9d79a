// Stand-in for Minecraft 1.21.8's net.minecraft.core.MappedRegistry (written for this mod's build; not Mojang's code).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

/** A registry in insertion order; elements may be added at any time (the stand-in does not freeze). */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    @Nullable
    private final ResourceLocation defaultKey;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    /** With a default key, unknown ids give the default entry, as the game's defaulted registries (items, blocks) do. */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public synchronized Holder.Reference<T> register(ResourceKey<T> elementKey, T value) {
        if (byLocation.containsKey(elementKey.location())) {
            throw new IllegalStateException("Adding duplicate key '" + elementKey + "' to registry " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(elementKey, value);
        byId.add(holder);
        byLocation.put(elementKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Replaces every tag of this registry with the given ones (world load). */
    public synchronized void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
        tags.values().forEach(named -> named.bind(List.of()));
        newTags.forEach((tag, holders) -> {
            getOrCreateTag(tag).bind(holders);
            for (Holder<T> h : holders) {
                if (h instanceof Holder.Reference<T> ref) {
                    perHolder.computeIfAbsent(ref, r -> new ArrayList<>()).add(tag);
                }
            }
        });
        for (Holder.Reference<T> ref : byId) {
            ref.bindTags(Set.copyOf(perHolder.getOrDefault(ref, List.of())));
        }
    }

    private synchronized HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, HolderSet.Named::new);
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    @Nullable
    public T getValue(@Nullable ResourceLocation id) {
        Holder.Reference<T> h = id == null ? null : byLocation.get(id);
        if (h == null && defaultKey != null) {
            h = byLocation.get(defaultKey);
        }
        return h == null ? null : h.value();
    }

    @Override
    @Nullable
    public ResourceLocation getKey(T value) {
        // With a default key, the game's defaulted registry returns that key for an unregistered
        // value. This stub returns null whatever the default.
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byLocation.containsKey(id);
    }

    @Override
    public boolean containsKey(ResourceKey<T> elementKey) {
        return elementKey.registry().equals(key.location()) && byLocation.containsKey(elementKey.location());
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceLocation id) {
        return Optional.ofNullable(byLocation.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> elementKey) {
        return containsKey(elementKey) ? get(elementKey.location()) : Optional.empty();
    }

    @Override
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        // An unknown tag is created empty and always returned, so getOrThrow on a tag never fails
        // here. The game reports an unknown tag as absent once tags are bound.
        return Optional.of(getOrCreateTag(tag));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h != null ? h : Holder.direct(value);
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return List.copyOf(byId).stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.stream().map(Holder.Reference::value).toList().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
