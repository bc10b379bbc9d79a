// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.extensions.IHolderExtension (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import org.jetbrains.annotations.Nullable;

public interface IHolderExtension<T> {
    private Holder<T> self() {
        return (Holder<T>) this;
    }

    @Nullable
    default ResourceKey<T> getKey() {
        return self().unwrapKey().orElse(null);
    }
}
