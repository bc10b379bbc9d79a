package com.fenrino.mafishcrossbow.entity.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * An invisible carrier that lets an entity which is no projectile (TNT, a boat, a falling block...)
 * be fired like one. On its first server tick it releases the embedded entity into the world at its
 * own position and motion, hands on its infinity and turret marks, and discards itself.
 */
public class EntityProjectileShell<T extends Entity> extends Projectile {
    private static final String[] CARRIED_KEYS = {
            "mafishcrossbow_source_has_infinity", "turret_fired", "turret_uuid_most", "turret_uuid_least", "turret_dimension"
    };

    private T embeddedEntity;

    public EntityProjectileShell(EntityType<? extends EntityProjectileShell<?>> entityType, Level level) {
        super(entityType, level);
    }

    public EntityProjectileShell(EntityType<? extends EntityProjectileShell<?>> entityType, Level level, T embeddedEntity) {
        super(entityType, level);
        this.embeddedEntity = embeddedEntity;
    }

    public T getEmbeddedEntity() {
        return embeddedEntity;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide || this.isRemoved()) return;
        if (embeddedEntity != null) {
            embeddedEntity.setPos(this.position());
            embeddedEntity.setDeltaMovement(this.getDeltaMovement());
            CompoundTag from = this.getPersistentData();
            CompoundTag to = embeddedEntity.getPersistentData();
            for (String key : CARRIED_KEYS) {
                if (from.contains(key)) {
                    to.put(key, from.get(key).copy());
                }
            }
            this.level().addFreshEntity(embeddedEntity);
            embeddedEntity = null;
        }
        this.discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }
}
