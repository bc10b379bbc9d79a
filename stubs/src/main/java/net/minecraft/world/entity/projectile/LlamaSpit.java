// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.LlamaSpit (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Spit: flies with gravity 0.06 and drag 0.99, deals 1 damage, vanishes on any hit. */
public class LlamaSpit extends Projectile {
    public LlamaSpit(EntityType<? extends LlamaSpit> type, Level level) {
        super(type, level);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.06;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 motion = this.getDeltaMovement();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        this.hitTargetOrDeflectSelf(hit);
        if (this.isRemoved()) {
            return;
        }
        double x = this.getX() + motion.x;
        double y = this.getY() + motion.y;
        double z = this.getZ() + motion.z;
        this.updateRotation();
        // The game also discards spit whose box holds no air block; this stub checks only water.
        if (this.isInWater()) {
            this.discard();
        } else {
            this.setDeltaMovement(motion.scale(0.99F));
            this.applyGravity();
            this.setPos(x, y, z);
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (this.getOwner() instanceof LivingEntity owner) {
            Entity target = result.getEntity();
            target.hurtOrSimulate(this.damageSources().mobProjectile(this, owner), 1.0F);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }
}
