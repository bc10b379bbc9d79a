// Stand-in for NeoForge 21.8's net.neoforged.neoforge.registries.NeoForgeRegistries (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.registries;

import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new MappedRegistry<>(Keys.ATTACHMENT_TYPES);

    private NeoForgeRegistries() {
    }

    /** Every NeoForge registry, for the registry events. */
    static List<Registry<?>> all() {
        // Only attachment types are listed; NeoForge has several more registries, such as fluid
        // types.
        return List.of(ATTACHMENT_TYPES);
    }

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
