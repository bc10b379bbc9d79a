// Stand-in for Minecraft 1.21.8's net.minecraft.server.network.Filterable (written for this mod's build; not Mojang's code).
package net.minecraft.server.network;

import java.util.Optional;



/** A value with an optional chat-filtered variant (book pages, titles). */
public record Filterable<T>(T raw, Optional<T> filtered) {
    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value, Optional.empty());
    }
}
