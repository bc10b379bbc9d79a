/*
 * Base class for thrown-item projectiles that spawn trail particles through TrailHelper on every
 * tick, on both sides, after vanilla movement. The trail type is a string kept in synced entity
 * data, so clients see the server's value; it is also saved under TrailType, with normal as the
 * default. Hits run the vanilla handling first and then the subclass hooks afterHitBlock and
 * afterHitEntity, which do nothing here.
 */
package com.fenrino.mafishcrossbow.entity;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.trail.TrailHelper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Base of the mod's item projectiles that leave a particle trail. It flies as a thrown item and does
 * not discard itself on a hit; subclasses react in afterHitBlock and afterHitEntity.
 */
public abstract class TrailEntity extends ThrowableItemProjectile {
    /**
     * Defined against TrailEntity.class, so every subclass shares this one data slot, placed after
     * the parent's entries.
     */
    private static final EntityDataAccessor<String> TRAIL_TYPE =
            SynchedEntityData.defineId(TrailEntity.class, EntityDataSerializers.STRING);

    public TrailEntity(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public TrailEntity(EntityType<? extends ThrowableItemProjectile> entityType, double x, double y, double z, Level level, ItemStack item) {
        super(entityType, x, y, z, level, item);
    }

    /**
     * The owner may be null (a turret or dispenser without a placer); then the entity keeps its own position.
     */
    public TrailEntity(EntityType<? extends ThrowableItemProjectile> entityType, LivingEntity owner, Level level, ItemStack item) {
        // Starts from the level-only constructor, so without an owner the position stays at its
        // default until the caller sets one.
        super(entityType, level);
        this.setItem(item);
        if (owner != null) {
            this.setOwner(owner);
            // Places the projectile centred on the owner, 0.1 below eye height.
            this.setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Calls super first so the parent's entries are defined before this one. Every instance
        // starts as normal until setTrailType runs.
        builder.define(TRAIL_TYPE, "normal");
    }

    public void setTrailType(String trailType) {
        // A value set on the server reaches clients through synced data; a value set on a client
        // stays local to it.
        this.entityData.set(TRAIL_TYPE, trailType);
    }

    public String getTrailType() {
        return this.entityData.get(TRAIL_TYPE);
    }

    @Override
    public void tick() {
        super.tick();
        // Runs after super.tick, so particles follow the position that tick has just computed.
        TrailHelper.spawnTrailParticles(this);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // Subclasses override this hook instead of onHitBlock, so the vanilla handling always runs
        // before their code.
        afterHitBlock(result);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // Same order as for blocks: vanilla entity-hit handling first, then the subclass hook.
        afterHitEntity(result);
    }

    protected void afterHitBlock(BlockHitResult result) {
    }

    protected void afterHitEntity(EntityHitResult result) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Saves the synced value, so a reloaded projectile keeps its trail.
        output.putString("TrailType", getTrailType());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without TrailType loads as normal.
        setTrailType(input.getStringOr("TrailType", "normal"));
    }
}
