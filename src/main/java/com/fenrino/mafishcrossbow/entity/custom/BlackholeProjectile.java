/*
 * Implements a black hole projectile that pulls nearby entities into a spiral around itself and
 * clears blocks in a sphere each server tick until its lifetime runs out. A depth value read from
 * the firing item stack is kept in synched entity data and saved with the entity. getRadius turns
 * it into R = 20 + depth, from which the pull range, pull speeds and clearing radius are derived.
 * The server counts lifetime, applies every pull and block removal, and sends each changed
 * velocity to all players in a packet, while the client only moves the entity and draws trail
 * particles.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.TrailEntity;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime.DecreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime.IncreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.network.packet.S2C.EntityVelocityUpdateS2CPacket;
import com.fenrino.mafishcrossbow.util.CrossbowDepthUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class BlackholeProjectile extends TrailEntity {
    /**
     * Base lifetime in ticks before modifiers; with no modifiers the projectile is discarded on
     * its 21st server tick, the first one where lifetime exceeds 20.
     */
    private static final int MAX_LIFETIME = 20;
    /**
     * Server-side tick counter; it is not written in addAdditionalSaveData, so a reloaded black
     * hole counts from zero again.
     */
    private int lifetime = 0;
    /**
     * Depth captured from the firing stack, held in synched entity data so both sides see the same
     * value; getRadius adds 20 to it.
     */
    private static final EntityDataAccessor<Integer> DATA_DEPTH = SynchedEntityData.defineId(BlackholeProjectile.class, EntityDataSerializers.INT);

    /**
     * The number stored under this key is the raw depth, not getRadius().
     */
    private static final String TAG_RADIUS = "Radius";

    public BlackholeProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Places the projectile at the owner's eye height, turns off gravity and block collision, and
     * captures the stack's depth; a null owner leaves the position as it was.
     */
    public BlackholeProjectile(Level level, LivingEntity owner, ItemStack stack) {
        super(ModEntities.BLACKHOLE_PROJECTILE.get(), level);
        this.setOwner(owner);
        if (owner != null) {
            this.setPos(owner.getX(), owner.getEyeY(), owner.getZ());
        }
        this.setNoGravity(true);
        this.noPhysics = true; // 不与方块碰撞
        this.entityData.set(DATA_DEPTH, CrossbowDepthUtil.get(stack));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Default depth 0, which makes R = 20 until the owner constructor or saved data sets
        // another value.
        builder.define(DATA_DEPTH, 0);
    }

    /**
     * Base radius R used by all the scaling in tick; depth 0 gives 20, depth 2 gives 22.
     */
    private int getRadius() {
        return 20 + this.entityData.get(DATA_DEPTH);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.STRUCTURE_VOID;
    }

    @Override
    public boolean canBeHitByProjectile() { return false; }

    @Override
    public void tick() {
        super.tick();

        // The launch velocity is halved once, on the first tick, so the black hole drifts at half
        // the speed it was fired with.
        if (this.tickCount == 1) {
            this.setDeltaMovement(this.getDeltaMovement().scale(0.5));
        }

        if (this.tickCount == 2 && !level().isClientSide) {
            level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.WITHER_AMBIENT, SoundSource.NEUTRAL, 1.2F, 0.35F);
        }

        if (!this.level().isClientSide) {
            lifetime++;

            int modifiedMaxLifetime = MAX_LIFETIME;
            // The increase helper runs before the decrease helper, and both run every tick from
            // the persistent data, so a modifier added mid-flight changes the limit on the next
            // tick.
            modifiedMaxLifetime = IncreaseLifetimeHelper.modifyMaxLifetime(this, modifiedMaxLifetime, this.getPersistentData());
            modifiedMaxLifetime = DecreaseLifetimeHelper.modifyMaxLifetime(this, modifiedMaxLifetime, this.getPersistentData());

            // lifetime修饰器处理完毕
            if (lifetime > modifiedMaxLifetime) {
                // Returning right after discard skips the move, the pull and the block clearing on
                // the final tick.
                discard();
                return;
            }
        }

        // Movement runs on both sides; after it the client only adds local trail particles and
        // returns.
        this.move(MoverType.SELF, this.getDeltaMovement());

        // 客户端只渲染轨迹粒子，不执行后续逻辑
        if (this.level().isClientSide) {
            this.level().addParticle(ParticleTypes.PORTAL, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
            this.level().addParticle(ParticleTypes.DRAGON_BREATH, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
            return;
        }
        // --- server-only ---
        ServerLevel serverLevel = (ServerLevel) this.level();
        serverLevel.sendParticles(ParticleTypes.PORTAL, true, true, this.getX(), this.getY(), this.getZ(), 20, 0.3, 0.3, 0.3, 0.02);
        serverLevel.sendParticles(ParticleTypes.DRAGON_BREATH, true, true, this.getX(), this.getY(), this.getZ(), 10, 0.2, 0.2, 0.2, 0.0);

        // 实体吸引区域
        double attractionRadius = 0.3125 * this.getRadius() + 1.5;
        // The search box extends 0.3125 * R + 1.5 beyond the bounding box: 7.75 blocks for R = 20,
        // 9 blocks for R = 24.
        AABB area = this.getBoundingBox().inflate(attractionRadius);

        // 获取范围内的其他实体
        List<Entity> targets = serverLevel.getEntities(this, area, e -> !(e instanceof BlackholeProjectile));

        // Each entity keeps 70% of its current motion, then gets a pull toward the center, a
        // horizontal push at right angles to that pull so it circles, and a third of its own
        // gravity upward.
        for (Entity e : targets) {
            Vec3 toCenter = this.position().subtract(e.position());
            double dist = toCenter.length();                    // 到中心的距离
            Vec3 dir = toCenter.normalize();                    // 指向中心的方向

            // 速度计算
            double attractionSpd, tangentialSpd;
            if (e instanceof BlackholeProjectile) {
                attractionSpd = 2.5 / dist;
                tangentialSpd = 0.1 / dist;
            } else {
                // Both speeds grow with R and fall off as 1/dist; for R = 20 at 5 blocks the pull
                // is 7.5 / 5 = 1.5 and the sideways speed 0.5625 / 5 = 0.1125 per tick.
                attractionSpd = 0.375 * getRadius() / dist;     // 向中心的吸引速度
                tangentialSpd = 0.028124999999999997 * getRadius() / dist;    // 切向速度
            }

            // 角速度=线速度/距离，故这里吸引和切向速度/dist
            // 向中心吸引 + 切向运动，模拟绕塌缩向中心下落的效果
            Vec3 v = e.getDeltaMovement().scale(0.7)
                    .add(dir.scale(attractionSpd))
                    .add(new Vec3(toCenter.z, 0, -toCenter.x).normalize().scale(tangentialSpd))
                    .add(0, e.getGravity() / 3, 0);
            // 中和重力的影响，不然失去吸引力的瞬间会掉下去
            if (v.length() > 30) v = v.normalize().scale(30);
            // The velocity, already capped at length 30, is set on the server and sent to all
            // players so clients move the entity the same way right away.
            e.setDeltaMovement(v);
            PacketDistributor.sendToAllPlayers(new EntityVelocityUpdateS2CPacket(e.getId(), v));
        }

        // 清理以黑洞中心为球心、半径为 3*(R-18)-6 的球体内的一切方块
        int r = 3 * (getRadius() - 18) - 6;
        // Clearing radius r = 3 * (R - 18) - 6: R = 20 gives 0, so only the block at the center is
        // removed; R = 21 gives a sphere of radius 3; a negative r makes the loops run zero times.
        int r2 = r * r;
        BlockPos center = this.blockPosition();
        BlockPos.MutableBlockPos mPos = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) {
            int dx2 = dx * dx;
            for (int dy = -r; dy <= r; dy++) {
                int dy2 = dy * dy;
                for (int dz = -r; dz <= r; dz++) {
                    // Cells outside the sphere are skipped by comparing squared distances, so no
                    // square root is needed per cell.
                    if (dx2 + dy2 + dz * dz > r2) continue;
                    mPos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    if (!level().getBlockState(mPos).isAir()) {
                        // Flag 0x12 combines the client-update and known-shape flags and leaves
                        // out the neighbour-update flag, so nearby blocks are not notified of the
                        // removal.
                        level().setBlock(mPos, Blocks.AIR.defaultBlockState(), 0x12);
                    }
                }
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt(TAG_RADIUS, this.entityData.get(DATA_DEPTH));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        // A save without the key loads depth 0, giving R = 20.
        int depth = in.getIntOr(TAG_RADIUS, 0);
        this.entityData.set(DATA_DEPTH, depth);
    }
}
