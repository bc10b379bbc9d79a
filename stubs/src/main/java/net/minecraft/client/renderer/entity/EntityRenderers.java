// Stand-in for Minecraft 1.21.8's net.minecraft.client.renderer.entity.EntityRenderers (written for this mod's build; not Mojang's code).
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The renderer providers registered per entity type. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
        PROVIDERS.put(entityType, provider);
    }

    /** Stand-in: whether a provider is registered for the type. */
    public static boolean isRegistered(EntityType<?> entityType) {
        return PROVIDERS.containsKey(entityType);
    }
}
