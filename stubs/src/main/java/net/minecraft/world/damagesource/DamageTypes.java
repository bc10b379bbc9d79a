// Stand-in for Minecraft 1.21.8's net.minecraft.world.damagesource.DamageTypes (written for this mod's build; not Mojang's code).
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a few of the game's damage type keys exist here; the game declares many more, such as
 * in_fire and fall.
 */
public interface DamageTypes {
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> FALLING_BLOCK = create("falling_block");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> ARROW = create("arrow");
    ResourceKey<DamageType> TRIDENT = create("trident");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> FIREBALL = create("fireball");
    ResourceKey<DamageType> UNATTRIBUTED_FIREBALL = create("unattributed_fireball");
    ResourceKey<DamageType> WITHER_SKULL = create("wither_skull");
    ResourceKey<DamageType> THROWN = create("thrown");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");
    ResourceKey<DamageType> WIND_CHARGE = create("wind_charge");
    ResourceKey<DamageType> ENDER_PEARL = create("ender_pearl");
    ResourceKey<DamageType> SONIC_BOOM = create("sonic_boom");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
