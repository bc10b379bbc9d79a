// Stand-in for Minecraft 1.21.8's net.minecraft.server.network.Filterable (written for this mod's build; not Mojang's code).
package net.minecraft.server.network;

import java.util.Optional;
import java.util.function.Function;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;


/** A value with an optional chat-filtered variant (book pages, titles). */
public record Filterable<T>(T raw, Optional<T> filtered) {
    /** A bare value when there is no filtered variant, else {"raw": ..., "filtered": ...}. */
    public static <T> Codec<Filterable<T>> codec(Codec<T> codec) {
        Codec<Filterable<T>> full = RecordCodecBuilder.create(instance -> instance.group(
                codec.fieldOf("raw").forGetter(Filterable::raw),
                codec.optionalFieldOf("filtered").forGetter(Filterable::filtered)
        ).apply(instance, Filterable::new));
        return Codec.either(codec, full).xmap(
                either -> either.map(Filterable::passThrough, filterable -> filterable),
                filterable -> filterable.filtered().isEmpty()
                        ? Either.left(filterable.raw()) : Either.right(filterable));
    }

    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value, Optional.empty());
    }

    public T get(boolean filterEnabled) {
        return filterEnabled ? filtered.orElse(raw) : raw;
    }

    public <U> Optional<Filterable<U>> resolve(Function<T, Optional<U>> resolver) {
        Optional<U> newRaw = resolver.apply(raw);
        if (newRaw.isEmpty()) {
            return Optional.empty();
        }
        if (filtered.isPresent()) {
            Optional<U> newFiltered = resolver.apply(filtered.get());
            return newFiltered.isEmpty() ? Optional.empty() : Optional.of(new Filterable<>(newRaw.get(), newFiltered));
        }
        return Optional.of(new Filterable<>(newRaw.get(), Optional.empty()));
    }
}
