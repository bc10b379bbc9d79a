/*
 * A totem-of-undying projectile flies as an ordinary throwable until it hits something, then, on
 * the server, becomes a stationary field that hovers three blocks above a center block. tick
 * chooses between the two phases on the synched active flag. In flight it defers to the parent
 * tick. Once active it pins the position, counts ticks, marks living entities within a radius-5
 * circle on each server tick, draws particle rings and discards itself when its duration runs out.
 * Save and load keep the flag, duration, tick count and center, so a reloaded field resumes where
 * it stopped.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import com.fenrino.mafishcrossbow.entity.TrailEntity;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime.DecreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime.IncreaseLifetimeHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class TotemProjectile extends TrailEntity {
    // 同步数据
    private static final EntityDataAccessor<Integer> FIELD_DURATION =
            SynchedEntityData.defineId(TotemProjectile.class, EntityDataSerializers.INT);
    /**
     * These three accessors sync duration, active state and center from server to client;
     * activateField and readAdditionalSaveData are the only writers after defineSynchedData.
     */
    private static final EntityDataAccessor<Boolean> FIELD_ACTIVE =
            SynchedEntityData.defineId(TotemProjectile.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<BlockPos> FIELD_CENTER =
            SynchedEntityData.defineId(TotemProjectile.class, EntityDataSerializers.BLOCK_POS);

    /**
     * Used as the half-width of the search box, the radius of the horizontal circle test and the
     * radius of both particle rings.
     */
    private static final float FIELD_RADIUS = 5.0f;
    /**
     * The synched default before activation and the starting value fed through the lifetime
     * helpers in activateField.
     */
    private static final int BASE_DURATION = 200; // 10秒
    private static final float TOTEM_HEIGHT = 3.0f; // 悬浮高度

    /**
     * Counts active ticks separately on each side; it is also saved, so a reloaded field keeps its
     * remaining time.
     */
    private int ticksInField = 0;
    /**
     * Stays null until activateField runs on the server or a save restores it; pinning, field
     * effects and particles all skip while it is null.
     */
    private BlockPos fieldCenter = null;

    public TotemProjectile(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(false); // 飞行时重力
    }

    /**
     * setPos replaces whatever spawn position the parent constructor chose with the given start
     * point.
     */
    public TotemProjectile(EntityType<? extends ThrowableItemProjectile> entityType, LivingEntity livingEntity, Level level, ItemStack itemStack, Vec3 startPos) {
        super(entityType, livingEntity, level, itemStack);
        this.setNoGravity(false);
        this.setPos(startPos);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FIELD_DURATION, BASE_DURATION);
        builder.define(FIELD_ACTIVE, false);
        builder.define(FIELD_CENTER, BlockPos.ZERO);
    }

    @Override
    protected @NotNull Item getDefaultItem() {
        return Items.TOTEM_OF_UNDYING;
    }

    @Override
    public void tick() {
        // The synched flag, not fieldCenter, decides the phase, so a client sees the switch as
        // soon as the server activates the field.
        if (entityData.get(FIELD_ACTIVE)) {
            ticksInField++;

            // 固定高度悬浮
            if (fieldCenter != null) {
                // For center (10, 64, -3), atCenterOf gives (10.5, 64.5, -2.5), and the hover
                // point becomes (10.5, 67.5, -2.5); zeroing motion each tick keeps it from
                // drifting.
                Vec3 fixedPos = Vec3.atCenterOf(fieldCenter).add(0, TOTEM_HEIGHT, 0);
                this.setPos(fixedPos);
                this.setDeltaMovement(Vec3.ZERO);
            }

            if (!this.level().isClientSide) {
                handleFieldEffects();

                // 时间到了消失
                if (ticksInField >= entityData.get(FIELD_DURATION)) {
                    this.discard();
                    return;
                }
            }

            // 视觉效果
            if (ticksInField < (entityData.get(FIELD_DURATION) - 35)) {
                spawnFieldParticles();
            }
        } else {
            // 抛射阶段
            super.tick();
        }
    }

    @Override
    protected void afterHitBlock(BlockHitResult blockHitResult) {
        // The field centers on the block above the one struck, so it sits on the surface rather
        // than inside it; the active check keeps a second hit from re-activating it.
        if (!this.level().isClientSide && !entityData.get(FIELD_ACTIVE)) {
            BlockPos hitPos = blockHitResult.getBlockPos();
            activateField(hitPos.above());
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        if (!this.level().isClientSide && !entityData.get(FIELD_ACTIVE)) {
            Entity target = entityHitResult.getEntity();
            // An entity hit centers the field on the block the target occupies.
            activateField(target.blockPosition());
        }
    }

    private void activateField(BlockPos centerPos) {
        fieldCenter = centerPos;
        entityData.set(FIELD_CENTER, centerPos);
        entityData.set(FIELD_ACTIVE, true);

        int finalDuration = BASE_DURATION;
        // The increase helper runs first and the decrease helper second, each given this
        // projectile's persistent data; the result is floored at 40 ticks, so a helper result of
        // 10 still gives a 40-tick field.
        finalDuration = IncreaseLifetimeHelper.modifyMaxLifetime(this, finalDuration, getPersistentData());
        finalDuration = DecreaseLifetimeHelper.modifyMaxLifetime(this, finalDuration, getPersistentData());
        entityData.set(FIELD_DURATION, Math.max(40, finalDuration));

        Vec3 totemPos = Vec3.atCenterOf(centerPos).add(0, TOTEM_HEIGHT, 0);
        this.setPos(totemPos);
        this.setDeltaMovement(Vec3.ZERO);
        // Without disabling gravity, the projectile would fall between the per-tick pins in tick.
        this.setNoGravity(true);


        // A null player makes the level play the cast sound to all nearby listeners at the hover
        // point.
        this.level().playSound(null, totemPos.x, totemPos.y, totemPos.z,
                SoundEvents.EVOKER_CAST_SPELL, SoundSource.NEUTRAL, 1.5f, 1.5f);
    }

    private void handleFieldEffects() {
        if (fieldCenter == null) return;

        Vec3 center = Vec3.atCenterOf(fieldCenter);
        // The box is 10 wide in X and Z and runs from one below the center block's Y to
        // TOTEM_HEIGHT + 1 above it; for center Y 64 that is 63 to 68.
        AABB fieldBounds = new AABB(
                center.x - FIELD_RADIUS, fieldCenter.getY() - 1, center.z - FIELD_RADIUS,
                center.x + FIELD_RADIUS, fieldCenter.getY() + TOTEM_HEIGHT + 1, center.z + FIELD_RADIUS
        );

        List<LivingEntity> entities = this.level().getEntitiesOfClass(LivingEntity.class, fieldBounds);

        for (LivingEntity entity : entities) {
            double dx = entity.getX() - center.x;
            double dz = entity.getZ() - center.z;
            double distanceSq = dx * dx + dz * dz;

            // The horizontal circle test trims the box corners; an entity at dx = 4, dz = 4 has
            // distanceSq 32 > 25 and is skipped.
            if (distanceSq <= FIELD_RADIUS * FIELD_RADIUS) {
                CompoundTag tag = entity.getPersistentData();

                // 给范围内的实体设置保护标记
                tag.putBoolean("TotemFieldProtection", true);
                // Both flags are rewritten on every server tick the entity stays inside, so the
                // count is reset to 2 each time.
                tag.putInt("TotemFieldTicks", 2);

                entity.setGlowingTag(true);
            }
        }
    }

    private void spawnFieldParticles() {
        if (fieldCenter == null) return;

        Vec3 totemPos = Vec3.atCenterOf(fieldCenter).add(0, TOTEM_HEIGHT , 0);

        if (this.level() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 8; i++) {
                // Eight enchant particles spaced 45° apart, with the ring rotating 0.02 radians
                // per tick.
                double angle = 2 * Math.PI * i / 8 + (ticksInField * 0.02);
                double x = totemPos.x + Math.cos(angle) * FIELD_RADIUS;
                double z = totemPos.z + Math.sin(angle) * FIELD_RADIUS;
                serverLevel.sendParticles(
                        ParticleTypes.ENCHANT,
                        x, totemPos.y, z,
                        1,
                        0.2, 0.2, 0.2,
                        0.0
                );
            }

            for (int i = 0; i < 16; i++) {
                // Sixteen ground-level points rotate ten times faster than the upper ring.
                double angle = 2 * Math.PI * i / 16 + (ticksInField * 0.2);
                double x = totemPos.x + Math.cos(angle) * FIELD_RADIUS;
                double z = totemPos.z + Math.sin(angle) * FIELD_RADIUS;

                // Only points whose index matches the tick modulo 10 emit; at ticksInField 3,
                // indices 3 and 13 fire, and at 7 only index 7 fires, since 17 is out of range.
                if (ticksInField % 10 == i % 10) {
                    serverLevel.sendParticles(
                            ParticleTypes.HAPPY_VILLAGER,
                            x, fieldCenter.getY() + 0.1, z,
                            1,
                            0, 0, 0,
                            0.0
                    );
                }
            }
        }
    }

    @Override
    protected void updateRotation() {
        // Rotation freezes once active, so the hovering totem keeps the facing it had when it
        // landed.
        if (!entityData.get(FIELD_ACTIVE)) {
            super.updateRotation();
        }
    }

    @Override
    public boolean isPushable() {
        // Reporting not pushable, ignoring push and reporting not pickable while active keep
        // entities from shoving the field off its pinned spot and keep it out of hit targeting.
        return !entityData.get(FIELD_ACTIVE);
    }

    @Override
    public void push(double x, double y, double z) {
        if (!entityData.get(FIELD_ACTIVE)) {
            super.push(x, y, z);
        }
    }

    @Override
    public boolean isPickable() {
        return !entityData.get(FIELD_ACTIVE);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("FieldActive", entityData.get(FIELD_ACTIVE));
        output.putInt("FieldDuration", entityData.get(FIELD_DURATION));
        output.putInt("TicksInField", this.ticksInField);

        // The center is written only when set; in-flight projectiles save no coordinates.
        if (fieldCenter != null) {
            output.putInt("FieldCenterX", fieldCenter.getX());
            output.putInt("FieldCenterY", fieldCenter.getY());
            output.putInt("FieldCenterZ", fieldCenter.getZ());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        boolean isActive = input.getBooleanOr("FieldActive", false);
        entityData.set(FIELD_ACTIVE, isActive);
        entityData.set(FIELD_DURATION, input.getIntOr("FieldDuration", BASE_DURATION));
        this.ticksInField = input.getIntOr("TicksInField", 0);
        // Integer.MIN_VALUE marks a missing key, so a center is restored only when all three
        // coordinates are present.
        int x = input.getIntOr("FieldCenterX", Integer.MIN_VALUE);
        int y = input.getIntOr("FieldCenterY", Integer.MIN_VALUE);
        int z = input.getIntOr("FieldCenterZ", Integer.MIN_VALUE);
        if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE && z != Integer.MIN_VALUE) {
            fieldCenter = new BlockPos(x, y, z);
            entityData.set(FIELD_CENTER, fieldCenter);

            // Re-applies the hover position and no-gravity state that activateField set, since an
            // active field loaded from disk would otherwise resume with gravity.
            if (isActive) {
                Vec3 totemPos = Vec3.atCenterOf(fieldCenter).add(0, TOTEM_HEIGHT, 0);
                this.setPos(totemPos);
                this.setDeltaMovement(Vec3.ZERO);
                this.setNoGravity(true);
            }
        }
    }

    @Override
    public boolean isCurrentlyGlowing() {
        // The totem itself never shows a glow outline, whatever its glowing flag says.
        return false;
    }
}
