// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.FireworkRocketEntity (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A rocket: rises (or flies straight when shot at an angle) until its lifetime ends or it hits
 * something, then bursts. The burst deals no damage here; explosion components are read only for
 * the burst a client shows on event 17.
 */
public class FireworkRocketEntity extends Projectile implements ItemSupplier {
    private ItemStack item = new ItemStack(Items.FIREWORK_ROCKET);
    private int life;
    private int lifetime;
    @Nullable
    private LivingEntity attachedToEntity;
    private boolean shotAtAngle;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.FIREWORK_ROCKET, level);
        this.life = 0;
        this.setPos(x, y, z);
        this.item = stack.copy();
        this.setDeltaMovement(this.random.nextGaussian() * 0.001, 0.05, this.random.nextGaussian() * 0.001);
        // The game sets the lifetime to 10 times one plus the stack's flight duration; this stub
        // ignores flight duration, so the lifetime is always 10 to 21 ticks.
        this.lifetime = 10 + this.random.nextInt(6) + this.random.nextInt(7);
    }

    public FireworkRocketEntity(Level level, ItemStack stack, double x, double y, double z, boolean shotAtAngle) {
        this(level, x, y, z, stack);
        this.shotAtAngle = shotAtAngle;
    }

    public FireworkRocketEntity(Level level, ItemStack stack, Entity shooter, double x, double y, double z, boolean shotAtAngle) {
        this(level, stack, x, y, z, shotAtAngle);
        this.setOwner(shooter);
    }

    /**
     * Empty here, while the game syncs the item, the attached entity and the shot-at-angle flag to
     * clients.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public boolean isShotAtAngle() {
        return this.shotAtAngle;
    }

    @Override
    public void tick() {
        super.tick();
        HitResult hit;
        // Nothing in this stub assigns attachedToEntity, so this branch never runs.
        if (this.attachedToEntity != null) {
            this.setPos(this.attachedToEntity.getX(), this.attachedToEntity.getY(), this.attachedToEntity.getZ());
            this.setDeltaMovement(this.attachedToEntity.getDeltaMovement());
            hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        } else {
            if (!this.isShotAtAngle()) {
                double boost = this.horizontalCollision ? 1.0 : 1.15;
                this.setDeltaMovement(this.getDeltaMovement().multiply(boost, 1.0, boost).add(0.0, 0.04, 0.0));
            }
            Vec3 motion = this.getDeltaMovement();
            hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
            this.move(MoverType.SELF, motion);
            this.setDeltaMovement(motion);
        }
        if (!this.noPhysics && this.isAlive() && hit.getType() != HitResult.Type.MISS) {
            this.hitTargetOrDeflectSelf(hit);
            this.hasImpulse = true;
        }
        this.updateRotation();
        this.life++;
        if (!this.level().isClientSide() && this.life > this.lifetime) {
            this.explode();
        }
    }

    /** Event 17, sent when a rocket bursts, starts the burst of its explosions on a client. */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 17 && this.level().isClientSide()) {
            Fireworks fireworks = this.item.get(DataComponents.FIREWORKS);
            Vec3 motion = this.getDeltaMovement();
            this.level().createFireworks(this.getX(), this.getY(), this.getZ(), motion.x, motion.y, motion.z,
                    fireworks != null ? fireworks.explosions() : List.of());
        }
        super.handleEntityEvent(id);
    }

    /**
     * Only discards; the game first broadcasts event 17 and, when the stack has explosions,
     * damages nearby entities.
     */
    private void explode() {
        this.discard();
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide()) {
            this.explode();
        }
    }

    @Override
    public ItemStack getItem() {
        return this.item;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Life", this.life);
        output.putInt("LifeTime", this.lifetime);
        output.store("FireworksItem", ItemStack.CODEC, this.item);
        output.putBoolean("ShotAtAngle", this.shotAtAngle);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.life = input.getIntOr("Life", 0);
        this.lifetime = input.getIntOr("LifeTime", 0);
        this.item = input.read("FireworksItem", ItemStack.CODEC).orElseGet(() -> new ItemStack(Items.FIREWORK_ROCKET));
        this.shotAtAngle = input.getBooleanOr("ShotAtAngle", false);
    }
}
