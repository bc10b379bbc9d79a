// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.Projectile (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Base of projectiles: owner, shooting, hit dispatch (onHit -> onHitEntity / onHitBlock) and the
 * rule that a projectile does not hit its owner until it has left the owner's box.
 */
public abstract class Projectile extends Entity implements TraceableEntity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    @Override
    public Entity getOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.isRemoved()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.level() instanceof ServerLevel serverLevel) {
            this.cachedOwner = serverLevel.getEntity(this.ownerUUID);
            return this.cachedOwner;
        }
        return this.cachedOwner;
    }

    public boolean ownedBy(Entity entity) {
        return entity != null && entity.getUUID().equals(this.ownerUUID);
    }

    @Override
    public void tick() {
        // The game also emits a projectile-shoot game event on this first tick; this stub only
        // sets the flag.
        if (!this.hasBeenShot) {
            this.hasBeenShot = true;
        }
        if (!this.leftOwner) {
            this.leftOwner = this.checkLeftOwner();
        }
        super.tick();
    }

    private boolean checkLeftOwner() {
        Entity owner = this.getOwner();
        if (owner == null) {
            return true;
        }
        AABB area = this.getBoundingBox().expandTowards(this.getDeltaMovement()).inflate(1.0);
        return owner.getRootVehicle().getSelfAndPassengers().noneMatch(e -> e.getBoundingBox().inflate(1.0).intersects(area));
    }

    /**
     * Spread here is Gaussian, with deviation 0.0075 per unit of inaccuracy, whereas the game
     * draws a triangular spread.
     */
    public Vec3 getMovementToShoot(double x, double y, double z, float velocity, float inaccuracy) {
        return new Vec3(x, y, z).normalize()
                .add(this.random.nextGaussian() * 0.0075 * inaccuracy, this.random.nextGaussian() * 0.0075 * inaccuracy,
                        this.random.nextGaussian() * 0.0075 * inaccuracy)
                .scale(velocity);
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = this.getMovementToShoot(x, y, z, velocity, inaccuracy);
        this.setDeltaMovement(motion);
        this.hasImpulse = true;
        double horizontal = motion.horizontalDistance();
        this.setYRot((float) (Math.atan2(motion.x, motion.z) * 180.0F / (float) Math.PI));
        this.setXRot((float) (Math.atan2(motion.y, horizontal) * 180.0F / (float) Math.PI));
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float rad = (float) (Math.PI / 180.0);
        float x = -(float) Math.sin(yRot * rad) * (float) Math.cos(xRot * rad);
        float y = -(float) Math.sin((xRot + roll) * rad);
        float z = (float) Math.cos(yRot * rad) * (float) Math.cos(xRot * rad);
        this.shoot(x, y, z, velocity, inaccuracy);
        Vec3 known = shooter.getKnownMovement();
        this.setDeltaMovement(this.getDeltaMovement().add(known.x, shooter.onGround() ? 0.0 : known.y, known.z));
    }

    /** Hits the target; a target that deflects projectiles would turn it here (none do in the stand-in). */
    protected ProjectileDeflection hitTargetOrDeflectSelf(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) result;
            ProjectileDeflection deflection = entityHit.getEntity().deflection(this);
            if (deflection != ProjectileDeflection.NONE) {
                if (this.deflect(deflection, entityHit.getEntity(), this.getOwner(), false)) {
                    return deflection;
                }
            }
        }
        this.onHit(result);
        return ProjectileDeflection.NONE;
    }

    public boolean deflect(ProjectileDeflection deflection, @Nullable Entity entity, @Nullable Entity owner, boolean byAttack) {
        deflection.deflect(this, entity, this.random);
        if (!this.level().isClientSide()) {
            this.setOwner(owner);
            this.onDeflection(entity, byAttack);
        }
        return true;
    }

    protected void onDeflection(@Nullable Entity entity, boolean byAttack) {
    }

    protected void onHit(HitResult result) {
        HitResult.Type type = result.getType();
        if (type == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) result;
            this.onHitEntity(entityHit);
        } else if (type == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) result;
            this.onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    protected boolean canHitEntity(Entity target) {
        if (!target.canBeHitByProjectile()) {
            return false;
        }
        Entity owner = this.getOwner();
        return owner == null || this.leftOwner || !owner.isPassengerOfSameVehicle(target) && owner != target;
    }

    protected void updateRotation() {
        Vec3 dm = this.getDeltaMovement();
        double horizontal = dm.horizontalDistance();
        this.setXRot(lerpRotation(this.xRotO, (float) (Math.atan2(dm.y, horizontal) * 180.0F / (float) Math.PI)));
        this.setYRot(lerpRotation(this.yRotO, (float) (Math.atan2(dm.x, dm.z) * 180.0F / (float) Math.PI)));
    }

    protected static float lerpRotation(float from, float to) {
        while (to - from < -180.0F) {
            from -= 360.0F;
        }
        while (to - from >= 180.0F) {
            from += 360.0F;
        }
        return from + (to - from) * 0.2F;
    }

    /**
     * In the game, an attack on a fireball-type projectile turns it back; no stub subclass
     * overrides this, so an attack never deflects one here.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.storeNullable("Owner", UUIDUtil.CODEC, this.ownerUUID);
        if (this.leftOwner) {
            output.putBoolean("LeftOwner", true);
        }
        output.putBoolean("HasBeenShot", this.hasBeenShot);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.ownerUUID = input.read("Owner", UUIDUtil.CODEC).orElse(null);
        this.cachedOwner = null;
        this.leftOwner = input.getBooleanOr("LeftOwner", false);
        this.hasBeenShot = input.getBooleanOr("HasBeenShot", false);
    }
}
