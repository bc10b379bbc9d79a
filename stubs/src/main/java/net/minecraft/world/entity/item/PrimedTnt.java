// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.item.PrimedTnt (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.item;

import javax.annotation.Nullable;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Lit TNT: falls with gravity and drag, counts its fuse down and explodes. Like the game, its tick
 * does not call Entity.tick.
 */
public class PrimedTnt extends Entity implements TraceableEntity {
    public static final int DEFAULT_FUSE_TIME = 80;
    private static final float DEFAULT_EXPLOSION_POWER = 4.0F;
    private int fuse = DEFAULT_FUSE_TIME;
    @Nullable
    private LivingEntity owner;
    private float explosionPower = DEFAULT_EXPLOSION_POWER;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
        this.blocksBuilding = true;
    }

    public PrimedTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(EntityType.TNT, level);
        this.setPos(x, y, z);
        double angle = level.random.nextDouble() * (Math.PI * 2);
        this.setDeltaMovement(-Math.sin(angle) * 0.02, 0.2F, -Math.cos(angle) * 0.02);
        this.setFuse(DEFAULT_FUSE_TIME);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.owner = owner;
    }

    /**
     * The fuse lives only in a field here. The game syncs it and the displayed block state to
     * clients through entity data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    @Override
    public boolean isPickable() {
        return !this.isRemoved();
    }

    @Override
    public void tick() {
        this.applyGravity();
        this.move(MoverType.SELF, this.getDeltaMovement());
        this.setDeltaMovement(this.getDeltaMovement().scale(0.98));
        if (this.onGround()) {
            this.setDeltaMovement(this.getDeltaMovement().multiply(0.7, -0.5, 0.7));
        }
        int left = this.getFuse() - 1;
        this.setFuse(left);
        if (left <= 0) {
            this.discard();
            if (!this.level().isClientSide()) {
                this.explode();
            }
        } else {
            this.updateInWaterState();
        }
    }

    protected void explode() {
        double x = this.getX();
        double y = this.getY(0.0625);
        double z = this.getZ();
        float power = this.explosionPower;
        if (this.level() instanceof ServerLevel serverLevel) {
            // Entities in reach take damage that falls off with distance, as in the game's explosion.
            double reach = power * 2.0;
            Vec3 center = new Vec3(x, y, z);
            for (Entity e : this.level().getEntities(this, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), Entity::isAlive)) {
                double dist = Math.sqrt(e.distanceToSqr(center)) / reach;
                if (dist <= 1.0) {
                    double impact = 1.0 - dist;
                    // The game scales this by how much of the entity the blast can see; here
                    // blocks in between shield nothing.
                    float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
                    e.hurtServer(serverLevel, this.damageSources().explosion(this, this.owner), damage);
                    Vec3 away = e.position().subtract(center).normalize().scale(impact);
                    e.push(away.x, away.y, away.z);
                }
            }
        }
        this.level().explode(this, x, y, z, power, Level.ExplosionInteraction.TNT);
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    public int getFuse() {
        return this.fuse;
    }

    @Nullable
    @Override
    public LivingEntity getOwner() {
        return this.owner;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putShort("fuse", (short) this.getFuse());
        output.putFloat("explosion_power", this.explosionPower);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        this.setFuse(input.getShortOr("fuse", (short) DEFAULT_FUSE_TIME));
        this.explosionPower = Math.max(0.0F, Math.min(128.0F, input.getFloatOr("explosion_power", DEFAULT_EXPLOSION_POWER)));
    }
}
