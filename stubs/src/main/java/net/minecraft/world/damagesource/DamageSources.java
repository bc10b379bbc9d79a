// Stand-in for Minecraft 1.21.8's net.minecraft.world.damagesource.DamageSources (written for this mod's build; not Mojang's code).
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Factory of damage sources. The game reads the damage types from the registry access; here each
 * key gets a holder of its own, named after the key's path.
 */
public class DamageSources {
    private final Map<ResourceKey<DamageType>, Holder<DamageType>> holders = new HashMap<>();

    /**
     * The registry access is ignored; the game looks each damage type up in it and fails on a key
     * that is not registered, while this stub makes one up for any key.
     */
    public DamageSources(RegistryAccess registryAccess) {
    }

    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        // Every type gets exhaustion 0.1F here, whatever the game's data gives that type.
        return this.holders.computeIfAbsent(key, k -> new Holder.Reference<>(k, new DamageType(k.location().getPath(), 0.1F)));
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.holder(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(this.holder(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(this.holder(key), direct, causing);
    }

    public DamageSource lightningBolt() {
        return this.source(DamageTypes.LIGHTNING_BOLT);
    }

    public DamageSource magic() {
        return this.source(DamageTypes.MAGIC);
    }

    public DamageSource fallingBlock(Entity entity) {
        return this.source(DamageTypes.FALLING_BLOCK, entity);
    }

    public DamageSource playerAttack(Player player) {
        return this.source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return this.source(DamageTypes.ARROW, arrow, owner);
    }

    public DamageSource trident(Entity trident, @Nullable Entity owner) {
        return this.source(DamageTypes.TRIDENT, trident, owner);
    }

    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity owner) {
        return this.source(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }

    public DamageSource fireball(Entity fireball, @Nullable Entity owner) {
        return owner == null ? this.source(DamageTypes.UNATTRIBUTED_FIREBALL, fireball)
                : this.source(DamageTypes.FIREBALL, fireball, owner);
    }

    public DamageSource witherSkull(Entity skull, Entity owner) {
        return this.source(DamageTypes.WITHER_SKULL, skull, owner);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity owner) {
        return this.source(DamageTypes.THROWN, projectile, owner);
    }

    public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) {
        return this.source(DamageTypes.INDIRECT_MAGIC, direct, causing);
    }

    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return this.source(causing != null && direct != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }

    public DamageSource sonicBoom(@Nullable Entity attacker) {
        return this.source(DamageTypes.SONIC_BOOM, attacker);
    }

    public DamageSource enderPearl() {
        return this.source(DamageTypes.ENDER_PEARL);
    }
}
