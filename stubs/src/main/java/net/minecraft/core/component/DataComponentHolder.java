// Stand-in for Minecraft 1.21.8's net.minecraft.core.component.DataComponentHolder (written for this mod's build; not Mojang's code).
package net.minecraft.core.component;

import java.util.function.Supplier;
import javax.annotation.Nullable;

/** Something that carries a component map (item stacks). Includes NeoForge's Supplier overloads. */
public interface DataComponentHolder extends DataComponentGetter {
    DataComponentMap getComponents();

    @Nullable
    @Override
    default <T> T get(DataComponentType<? extends T> type) {
        return this.getComponents().get(type);
    }

    default boolean has(DataComponentType<?> type) {
        return this.getComponents().has(type);
    }

    @Nullable
    default <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return this.get(type.get());
    }

    default boolean has(Supplier<? extends DataComponentType<?>> type) {
        return this.has(type.get());
    }
}
