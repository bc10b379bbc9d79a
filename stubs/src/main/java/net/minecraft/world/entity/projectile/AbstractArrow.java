// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.AbstractArrow (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Arrows and tridents: fly with gravity 0.05 and drag 0.99, pierce entities up to the pierce level,
 * stick in blocks (motion zero, in ground), despawn after 1200 ticks in ground and can be picked up.
 * tick() has one return at its end, so code injected at its tail runs every tick.
 */
public abstract class AbstractArrow extends Projectile {
    private static final double ARROW_BASE_DAMAGE = 2.0;
    public AbstractArrow.Pickup pickup = AbstractArrow.Pickup.DISALLOWED;
    public int shakeTime;
    protected int inGroundTime;
    private boolean inGround;
    @Nullable
    private BlockState lastState;
    private double baseDamage = ARROW_BASE_DAMAGE;
    private int life;
    private boolean critArrow;
    private boolean noPhysicsFlag;
    private byte pierceLevel;
    @Nullable
    private IntOpenHashSet piercingIgnoreEntityIds;
    private ItemStack pickupItemStack = this.getDefaultPickupItem();
    @Nullable
    private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level,
            ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        this.setPos(x, y, z);
        if (firedFromWeapon != null) {
            this.firedFromWeapon = firedFromWeapon.copy();
        }
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level,
            ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1F, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        this.setOwner(owner);
    }

    /**
     * The game changes pickup for a player owner only from DISALLOWED to ALLOWED and keeps any
     * other setting. This stub overwrites pickup for every player owner, and picks CREATIVE_ONLY
     * for one with infinite materials.
     */
    @Override
    public void setOwner(@Nullable Entity owner) {
        super.setOwner(owner);
        if (owner instanceof Player player) {
            this.pickup = player.hasInfiniteMaterials() ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
        }
    }

    /**
     * Crit, pierce level, no-physics and in-ground state are plain fields here, so clients are
     * never told of them. The game keeps them in synched entity data.
     */
    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05;
    }

    @Override
    public void tick() {
        boolean physics = !this.isNoPhysics();
        Vec3 motion = this.getDeltaMovement();
        if (this.xRotO == 0.0F && this.yRotO == 0.0F) {
            double horizontal = motion.horizontalDistance();
            this.setYRot((float) (Math.atan2(motion.x, motion.z) * 180.0F / (float) Math.PI));
            this.setXRot((float) (Math.atan2(motion.y, horizontal) * 180.0F / (float) Math.PI));
            this.yRotO = this.getYRot();
            this.xRotO = this.getXRot();
        }
        if (this.isInGround() && physics && this.collectBlockBoxes(new AABB(this.position(), this.position()).inflate(0.06)).isEmpty()) {
            // No block within reach of its tip any more: the block it stuck in is gone, fall again.
            this.setInGround(false);
            this.setDeltaMovement(motion.multiply(this.random.nextFloat() * 0.2F, this.random.nextFloat() * 0.2F, this.random.nextFloat() * 0.2F));
            this.life = 0;
        }
        if (this.shakeTime > 0) {
            this.shakeTime--;
        }
        if (this.isInWater()) {
            this.clearFire();
        }
        if (this.isInGround() && physics) {
            if (!this.level().isClientSide()) {
                this.tickDespawn();
            }
            this.inGroundTime++;
        } else {
            this.inGroundTime = 0;
            super.tick();
            if (!this.isRemoved()) {
                this.stepMoveAndHit(physics);
            }
        }
    }

    /** One tick of flight: block and entity hits along the move, then drag and gravity. */
    private void stepMoveAndHit(boolean physics) {
        Vec3 motion = this.getDeltaMovement();
        Vec3 from = this.position();
        Vec3 to = from.add(motion);
        BlockHitResult blockHit = null;
        if (physics) {
            HitResult clip = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (clip.getType() != HitResult.Type.MISS) {
                blockHit = (BlockHitResult) clip;
                to = clip.getLocation();
            }
        }
        if (physics) {
            int guard = 0;
            while (!this.isRemoved() && guard++ < 64) {
                EntityHitResult entityHit = this.findHitEntity(from, to);
                if (entityHit == null) {
                    break;
                }
                Vec3 before = this.getDeltaMovement();
                ProjectileDeflection deflection = this.hitTargetOrDeflectSelf(entityHit);
                this.hasImpulse = true;
                if (this.getPierceLevel() <= 0 || deflection != ProjectileDeflection.NONE || this.getDeltaMovement() != before) {
                    break;
                }
            }
        }
        if (this.isRemoved()) {
            return;
        }
        if (blockHit != null && this.getDeltaMovement() == motion) {
            this.setPos(blockHit.getLocation());
            this.hitTargetOrDeflectSelf(blockHit);
            this.hasImpulse = true;
        } else {
            this.setPos(this.position().add(this.getDeltaMovement() == motion ? motion : this.getDeltaMovement()));
        }
        if (!this.isInGround()) {
            float inertia = this.isInWater() ? this.getWaterInertia() : 0.99F;
            this.setDeltaMovement(this.getDeltaMovement().scale(inertia));
            if (physics) {
                this.applyGravity();
            }
            this.updateRotation();
        }
    }

    protected float getWaterInertia() {
        return 0.6F;
    }

    protected void tickDespawn() {
        this.life++;
        if (this.life >= 1200) {
            this.discard();
        }
    }

    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        return ProjectileUtil.getEntityHitResult(this.level(), this, from, to,
                this.getBoundingBox().expandTowards(this.getDeltaMovement()).inflate(1.0), this::canHitEntity);
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return super.canHitEntity(target) && (this.piercingIgnoreEntityIds == null || !this.piercingIgnoreEntityIds.contains(target.getId()));
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        // Unlike the game, the damage is not adjusted by the enchantments of the weapon the arrow
        // was fired from.
        float speed = (float) this.getDeltaMovement().length();
        double raw = Math.max(0.0, Math.min(speed * this.baseDamage, Integer.MAX_VALUE));
        int damage = (int) Math.ceil(raw);
        if (this.getPierceLevel() > 0) {
            if (this.piercingIgnoreEntityIds == null) {
                this.piercingIgnoreEntityIds = new IntOpenHashSet(5);
            }
            if (this.piercingIgnoreEntityIds.size() >= this.getPierceLevel() + 1) {
                this.discard();
                return;
            }
            this.piercingIgnoreEntityIds.add(target.getId());
        }
        if (this.isCritArrow()) {
            damage = (int) Math.min((long) this.random.nextInt(damage / 2 + 2) + damage, Integer.MAX_VALUE);
        }
        Entity owner = this.getOwner();
        DamageSource source = this.damageSources().arrow(this, owner != null ? owner : this);
        boolean enderman = target.getType() == EntityType.ENDERMAN;
        int fireTicks = target.getRemainingFireTicks();
        if (this.isOnFire() && !enderman) {
            target.igniteForSeconds(5.0F);
        }
        if (target.hurtOrSimulate(source, damage)) {
            if (enderman) {
                return;
            }
            if (target instanceof LivingEntity living) {
                this.doPostHurtEffects(living);
            }
            if (this.getPierceLevel() <= 0) {
                this.discard();
            }
        } else {
            target.setRemainingFireTicks(fireTicks);
            this.deflect(ProjectileDeflection.REVERSE, target, this.getOwner(), false);
            this.setDeltaMovement(this.getDeltaMovement().scale(0.2));
            if (this.level() instanceof ServerLevel serverLevel && this.getDeltaMovement().lengthSqr() < 1.0E-7) {
                if (this.pickup == AbstractArrow.Pickup.ALLOWED) {
                    this.spawnAtLocation(serverLevel, this.getPickupItem(), 0.1F);
                }
                this.discard();
            }
        }
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.lastState = this.level().getBlockState(result.getBlockPos());
        super.onHitBlock(result);
        Vec3 motion = this.getDeltaMovement();
        Vec3 back = new Vec3(Math.signum(motion.x), Math.signum(motion.y), Math.signum(motion.z)).scale(0.05F);
        this.setPos(this.position().subtract(back));
        this.setDeltaMovement(Vec3.ZERO);
        this.setInGround(true);
        this.shakeTime = 7;
        this.setCritArrow(false);
        this.setPierceLevel((byte) 0);
        this.resetPiercedEntities();
    }

    private void resetPiercedEntities() {
        if (this.piercingIgnoreEntityIds != null) {
            this.piercingIgnoreEntityIds.clear();
        }
    }

    @Override
    public void playerTouch(Player player) {
        if (!this.level().isClientSide() && (this.isInGround() || this.isNoPhysics()) && this.shakeTime <= 0) {
            // A successful pickup here plays no pickup animation (Player.take) before the arrow is
            // discarded, unlike the game.
            if (this.tryPickup(player)) {
                this.discard();
            }
        }
    }

    protected boolean tryPickup(Player player) {
        return switch (this.pickup) {
            case DISALLOWED -> false;
            case ALLOWED -> player.getInventory().add(this.getPickupItem());
            case CREATIVE_ONLY -> player.hasInfiniteMaterials();
        };
    }

    protected ItemStack getPickupItem() {
        return this.pickupItemStack.copy();
    }

    protected abstract ItemStack getDefaultPickupItem();

    public void setCritArrow(boolean crit) {
        this.critArrow = crit;
    }

    public boolean isCritArrow() {
        return this.critArrow;
    }

    private void setPierceLevel(byte level) {
        this.pierceLevel = level;
    }

    public byte getPierceLevel() {
        return this.pierceLevel;
    }

    public void setNoPhysics(boolean noPhysics) {
        this.noPhysics = noPhysics;
        this.noPhysicsFlag = noPhysics;
    }

    public boolean isNoPhysics() {
        return this.noPhysicsFlag;
    }

    protected boolean isInGround() {
        return this.inGround;
    }

    protected void setInGround(boolean inGround) {
        this.inGround = inGround;
    }

    public boolean isPickable() {
        return super.isPickable() && !this.isInGround();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putShort("life", (short) this.life);
        output.putByte("shake", (byte) this.shakeTime);
        output.putBoolean("inGround", this.isInGround());
        output.putByte("pickup", (byte) this.pickup.ordinal());
        output.putDouble("damage", this.baseDamage);
        output.putBoolean("crit", this.isCritArrow());
        output.putByte("PierceLevel", this.getPierceLevel());
        output.store("item", ItemStack.CODEC, this.pickupItemStack);
        if (this.firedFromWeapon != null && !this.firedFromWeapon.isEmpty()) {
            output.store("weapon", ItemStack.CODEC, this.firedFromWeapon);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.life = input.getShortOr("life", (short) 0);
        this.shakeTime = input.getByteOr("shake", (byte) 0) & 255;
        this.setInGround(input.getBooleanOr("inGround", false));
        this.baseDamage = input.getDoubleOr("damage", ARROW_BASE_DAMAGE);
        this.pickup = AbstractArrow.Pickup.byOrdinal(input.getByteOr("pickup", (byte) 0));
        this.setCritArrow(input.getBooleanOr("crit", false));
        this.setPierceLevel(input.getByteOr("PierceLevel", (byte) 0));
        this.pickupItemStack = input.read("item", ItemStack.CODEC).orElseGet(this::getDefaultPickupItem);
        this.firedFromWeapon = input.read("weapon", ItemStack.CODEC).orElse(null);
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;

        public static AbstractArrow.Pickup byOrdinal(int ordinal) {
            if (ordinal < 0 || ordinal > values().length) {
                ordinal = 0;
            }
            return values()[ordinal];
        }
    }
}
