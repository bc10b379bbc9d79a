// Stand-in for Minecraft 1.21.8's net.minecraft.core.registries.BuiltInRegistries (written for this mod's build; not Mojang's code).
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private static final List<Registry<?>> ALL = new ArrayList<>();
    public static final Registry<Item> ITEM = createDefaulted(Registries.ITEM);
    public static final Registry<Block> BLOCK = createDefaulted(Registries.BLOCK);
    /**
     * This stub makes a plain registry, so unknown ids give no default entry, unlike vanilla,
     * where the entity type registry falls back to its pig entry.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Potion> POTION = create(Registries.POTION);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);

    private BuiltInRegistries() {
    }

    /** A registry whose unknown ids give its "air" entry. */
    private static <T> Registry<T> createDefaulted(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key, ResourceLocation.withDefaultNamespace("air"));
        ALL.add(registry);
        return registry;
    }

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    /** Fills the built-in registries with the vanilla entries, as the game's bootstrap does. */
    public static void bootStrap() {
        // This stub only loads these classes and never freezes the registries afterwards, unlike
        // vanilla's bootstrap, which freezes them so that later registrations fail.
        for (String name : List.of("net.minecraft.sounds.SoundEvents", "net.minecraft.core.component.DataComponents",
                "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.item.alchemy.Potions", "net.minecraft.world.entity.EntityType",
                "net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.world.inventory.MenuType",
                "net.minecraft.world.item.CreativeModeTabs")) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing bootstrap class " + name, e);
            }
        }
    }

    /** Every built-in registry, for the loader's registry events and the server's RegistryAccess. */
    public static List<Registry<?>> all() {
        return List.copyOf(ALL);
    }
}
