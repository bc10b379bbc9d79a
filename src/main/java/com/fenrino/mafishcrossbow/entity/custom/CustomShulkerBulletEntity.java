/*
 * A gravity-free projectile that moves itself each tick. It may steer toward a target, then checks
 * for a hit along its motion, then steps its position by that motion. Any hit discards it on the
 * server. An entity hit also deals 4 damage, and if the damage lands on a living entity it adds
 * 200 ticks of levitation. A bullet that hits nothing is discarded after MAX_LIFETIME ticks. The
 * target is held only in memory and is neither synced nor saved.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * The mod's shulker bullet fired from a crossbow: it flies without gravity, turns toward its target
 * when it has one, and on a hit deals the shulker bullet's damage and levitation.
 */
public class CustomShulkerBulletEntity extends Projectile {
    /**
     * 200 ticks, ten seconds.
     */
    private static final int MAX_LIFETIME = 200;
    @Nullable
    private Entity target;

    public CustomShulkerBulletEntity(EntityType<CustomShulkerBulletEntity> entityType, Level level) {
        super(entityType, level);
        // Set here so every construction path, including the one used when loading, has no
        // gravity.
        this.setNoGravity(true);
    }

    public CustomShulkerBulletEntity(EntityType<CustomShulkerBulletEntity> entityType, Level level, @Nullable LivingEntity shooter, @Nullable Entity target) {
        this(entityType, level);
        this.target = target;
        this.setOwner(shooter);
        if (shooter != null) {
            this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server ends the lifetime; clients wait for the removal.
        if (!this.level().isClientSide && this.tickCount > MAX_LIFETIME) {
            this.discard();
            return;
        }
        if (target != null && target.isAlive()) {
            Vec3 motion = this.getDeltaMovement();
            // Blends 20% of the way toward a vector aimed at the target's centre with the current
            // speed. With motion (1,0,0) and the target along +Z, toTarget is (0,0,1) and the new
            // motion is (0.8,0,0.2). A bullet with zero speed never turns, because toTarget is
            // scaled by that speed.
            Vec3 toTarget = target.getBoundingBox().getCenter().subtract(this.position()).normalize().scale(motion.length());
            this.setDeltaMovement(motion.add(toTarget.subtract(motion).scale(0.2)));
        }
        // Casts along the motion that is about to be applied, before the position changes, so a
        // hit is handled before the bullet passes through.
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) {
            this.onHit(hit);
        }
        // Position is stepped by hand after the hit test; a discarded bullet does not move.
        if (!this.isRemoved()) {
            Vec3 motion = this.getDeltaMovement();
            this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity owner = this.getOwner();
        Entity hit = result.getEntity();
        LivingEntity livingOwner = owner instanceof LivingEntity living ? living : null;
        // Levitation is added only when hurt returns true, so a target that takes no damage does
        // not float. The owner counts as attacker only when it is a living entity.
        if (hit.hurt(this.damageSources().mobProjectile(this, livingOwner), 4.0F) && hit instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 200), this);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // super dispatches to onHitEntity or onHitBlock first; then any hit type, blocks included,
        // removes the bullet on the server.
        if (!this.level().isClientSide) {
            this.discard();
        }
    }

    /**
     * Only Projectile's own data is stored, so a reloaded bullet has no target and flies straight.
     */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
    }
}
