/*
 * Declares the mod's eleven entity types in a deferred register under mafishcrossbow. Each type is
 * built lazily by the private register from a factory and a hitbox size. All of them use
 * MobCategory.MISC, the same tracking range and the same update interval. register(IEventBus) must
 * run on the mod bus before any holder is read.
 */
package com.fenrino.mafishcrossbow.entity;

import com.fenrino.mafishcrossbow.entity.custom.AnyProjectile;
import com.fenrino.mafishcrossbow.entity.custom.BlackholeProjectile;
import com.fenrino.mafishcrossbow.entity.custom.BlazeFlameProjectile;
import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.entity.custom.CustomFallingBlockEntity;
import com.fenrino.mafishcrossbow.entity.custom.CustomLightningBoltEntity;
import com.fenrino.mafishcrossbow.entity.custom.CustomShulkerBulletEntity;
import com.fenrino.mafishcrossbow.entity.custom.EchoShardProjectile;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.entity.custom.FiredCrossbowProjectile;
import com.fenrino.mafishcrossbow.entity.custom.TotemProjectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entity types; every one is fired by a crossbow strategy and drawn by the renderer
 * MafishCrossbow.clientSetup binds to it.
 */
public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "mafishcrossbow");

    public static final DeferredHolder<EntityType<?>, EntityType<AnyProjectile>> ANY_PROJECTILE =
            register("any_projectile", AnyProjectile::new, 0.25F, 0.25F);
    public static final DeferredHolder<EntityType<?>, EntityType<FiredCrossbowProjectile>> FIRED_CROSSBOW =
            register("fired_crossbow", FiredCrossbowProjectile::new, 0.5F, 0.5F);
    /**
     * A lambda with a diamond is used so the factory produces EntityProjectileShell<?>, matching
     * the wildcard in the holder's type.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EntityProjectileShell<?>>> PROJECTILE_SHELL =
            register("projectile_shell", (type, level) -> new EntityProjectileShell<>(type, level), 0.25F, 0.25F);
    public static final DeferredHolder<EntityType<?>, EntityType<BlackholeProjectile>> BLACKHOLE_PROJECTILE =
            register("blackhole_projectile", BlackholeProjectile::new, 0.5F, 0.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<BundleProjectile>> BUNDLE_PROJECTILE =
            register("bundle_projectile", BundleProjectile::new, 0.25F, 0.25F);
    /**
     * A 0.98-block cube, the same size as a vanilla falling block, so the entity fits inside the
     * cell it lands in.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CustomFallingBlockEntity>> CUSTOM_FALLING_BLOCK =
            register("custom_falling_block", CustomFallingBlockEntity::new, 0.98F, 0.98F);
    public static final DeferredHolder<EntityType<?>, EntityType<CustomLightningBoltEntity>> CUSTOM_LIGHTNING_BOLT =
            register("custom_lightning_bolt", CustomLightningBoltEntity::new, 0.25F, 0.25F);
    public static final DeferredHolder<EntityType<?>, EntityType<TotemProjectile>> TOTEM_PROJECTILE =
            register("totem_projectile", TotemProjectile::new, 0.25F, 0.25F);
    public static final DeferredHolder<EntityType<?>, EntityType<BlazeFlameProjectile>> BLAZE_FLAME_PROJECTILE =
            register("blaze_flame_projectile", BlazeFlameProjectile::new, 0.25F, 0.25F);
    public static final DeferredHolder<EntityType<?>, EntityType<EchoShardProjectile>> ECHO_SHARD_PROJECTILE =
            register("echo_shard_projectile", EchoShardProjectile::new, 0.25F, 0.25F);
    /**
     * 0.3125 is the vanilla shulker bullet's size, so the hitbox matches the bullet it imitates.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CustomShulkerBulletEntity>> CUSTOM_SHULKER_BULLET =
            register("custom_shulker_bullet", CustomShulkerBulletEntity::new, 0.3125F, 0.3125F);

    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(
            String name, EntityType.EntityFactory<T> factory, float width, float height) {
        // The key repeats the registration name, because build(key) needs the id that the register
        // will assign.
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("mafishcrossbow", name));
        // clientTrackingRange is in chunks (4 chunks, 64 blocks), and updateInterval is in ticks
        // (10 ticks, half a second between position syncs). Every type here shares both values.
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC)
                .sized(width, height)
                .clientTrackingRange(4)
                .updateInterval(10)
                .build(key));
    }

    /**
     * Must be called once with the mod event bus, or none of the holders above ever gets a value.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
