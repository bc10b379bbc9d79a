// Stand-in for Minecraft 1.21.8's net.minecraft.core.component.DataComponentGetter (written for this mod's build; not Mojang's code).
package net.minecraft.core.component;

import javax.annotation.Nullable;

/** Read access to data components. */
public interface DataComponentGetter {
    @Nullable
    <T> T get(DataComponentType<? extends T> type);

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = this.get(type);
        return value != null ? value : defaultValue;
    }
}
