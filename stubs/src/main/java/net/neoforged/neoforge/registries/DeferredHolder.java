// Stand-in for NeoForge 21.8's net.neoforged.neoforge.registries.DeferredHolder (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

/**
 * A holder that points at a registry entry by key and resolves it lazily, once the registry event
 * has registered the entry.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    @Nullable
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = Objects.requireNonNull(key);
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return create(ResourceKey.create(registryKey, valueName));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        bind(true);
        return (T) holder.value();
    }

    @Override
    public R value() {
        return get();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    protected Registry<R> getRegistry() {
        // Only the registries RegistryLookup lists can be found here, and on the NeoForge side
        // that is just the attachment-type registry; NeoForge itself looks the registry up in the
        // game's root registry, so an entry of any other NeoForge registry never binds in this
        // stub.
        return (Registry<R>) RegistryLookup.find(key.registry());
    }

    protected final void bind(boolean throwOnMissing) {
        if (holder != null) {
            return;
        }
        Registry<R> registry = getRegistry();
        if (registry != null) {
            holder = registry.get(key).map(h -> (Holder<R>) h).orElse(null);
        }
        if (holder == null && throwOnMissing) {
            throw new IllegalStateException(registry == null
                    ? "Registry not present for " + this + ": " + key.registry()
                    : "Registry object not present: " + key.location());
        }
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public boolean isBound() {
        bind(false);
        return holder != null && holder.isBound();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean is(ResourceKey<R> resourceKey) {
        return resourceKey.registry().equals(key.registry()) && resourceKey.location().equals(key.location());
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return isBound() && holder.is(tag);
    }

    @Override
    public boolean is(Holder<R> other) {
        return other.unwrapKey().map(this::is).orElse(false);
    }

    @Override
    public String getRegisteredName() {
        return key.location().toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Holder<?> h && h.unwrapKey().map(k -> k.registry().equals(key.registry())
                && k.location().equals(key.location())).orElse(false);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
