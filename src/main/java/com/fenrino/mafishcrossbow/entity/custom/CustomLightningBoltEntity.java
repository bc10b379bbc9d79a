/*
 * Fires a very fast projectile that records the positions it passes through, then strikes once and
 * lingers before it is removed. On the server, each tick appends the current position to
 * pathPoints, and the list is pushed to tracking players as a LightningPathSyncPacket. The strike
 * happens in three cases: the lifetime limit is reached, the projectile hits an entity, or it hits
 * a block with no bounces left. The strike plays thunder sounds, damages every living entity
 * within DAMAGE_RADIUS of any recorded point and applies each one's lightning reaction. The start
 * position and the STRUCK flag travel through synced entity data, and clients render from
 * clientPathPoints.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import com.fenrino.mafishcrossbow.entity.TrailEntity;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreasedamage.DecreaseDamageHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime.DecreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increasedamage.IncreaseDamageHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime.IncreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.network.packet.S2C.LightningPathSyncPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class CustomLightningBoltEntity extends TrailEntity {
    // 发射速度倍率
    private static final double LIGHTNING_SPEED = 500.0;
    // 闪电路径周边伤害半径（格）
    private static final double DAMAGE_RADIUS = 3.0;
    // 闪电基础伤害
    private static final float LIGHTNING_DAMAGE = 20.0f;
    // 最大存活时间（tick），超过此时间将在原地劈闪电
    private static int MAX_LIFETIME = 10; // 10 ticks

    // 使用 EntityDataAccessor 来同步数据
    private static final EntityDataAccessor<Float> START_X = SynchedEntityData.defineId(CustomLightningBoltEntity.class, EntityDataSerializers.FLOAT);
    /**
     * The start position is kept as three FLOAT slots, so it reaches clients through entity data
     * even before any path packet arrives.
     */
    private static final EntityDataAccessor<Float> START_Y = SynchedEntityData.defineId(CustomLightningBoltEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> START_Z = SynchedEntityData.defineId(CustomLightningBoltEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> STRUCK = SynchedEntityData.defineId(CustomLightningBoltEntity.class, EntityDataSerializers.BOOLEAN);

    // 闪电路径点列表（用于伤害路径周边的实体）
    private final List<Vec3> pathPoints = new ArrayList<>();
    // 客户端路径点（用于渲染）
    private List<Vec3> clientPathPoints = new ArrayList<>();
    // 当前已存活的tick数
    private int lifetime = 0;
    // 闪电落下时的实际位置（用于渲染）
    private Vec3 strikeEndPos = null;
    // 上次同步的tick数
    private int lastSyncTick = 0;

    /**
     * Seeds no path point and no start, so the first point comes from the first server tick, and
     * getStartPos falls back to the current position.
     */
    public CustomLightningBoltEntity(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
        this.setTrailType("none");
        this.setNoGravity(true); // 禁用重力
    }

    /**
     * The spawn coordinates become both the synced start and the first path point; the path list
     * is filled only on the server.
     */
    public CustomLightningBoltEntity(EntityType<? extends ThrowableItemProjectile> entityType, double x, double y, double z, Level level, ItemStack item) {
        super(entityType, x, y, z, level, item);
        this.setTrailType("none");
        this.setNoGravity(true); // 禁用重力
        // 设置起始位置
        this.setStartPos(new Vec3(x, y, z));
        // 初始化路径点
        if (!level.isClientSide) {
            pathPoints.add(new Vec3(x, y, z));
        }
    }

    /**
     * Moving to startPos straight away keeps the first tick's recorded position consistent with
     * the first path point added below.
     */
    public CustomLightningBoltEntity(EntityType<? extends ThrowableItemProjectile> entityType, LivingEntity owner, Level level, ItemStack item, Vec3 startPos) {
        super(entityType, owner, level, item);
        this.setTrailType("none");
        this.setNoGravity(true); // 禁用重力
        // 设置起始位置并立即移动到该位置
        this.setStartPos(startPos);
        this.setPos(startPos);
        // 初始化路径点
        if (!level.isClientSide) {
            pathPoints.add(startPos);
        }
    }

    /**
     * With a null owner no start and no seed point are set, so the path begins at the first tick's
     * position.
     */
    public CustomLightningBoltEntity(EntityType<? extends ThrowableItemProjectile> entityType, LivingEntity owner, Level level, ItemStack item) {
        super(entityType, owner, level, item);
        this.setTrailType("none");
        this.setNoGravity(true); // 禁用重力
        // 设置起始位置（在玩家眼睛位置）
        if (owner != null) {
            Vec3 eyePos = owner.getEyePosition();
            this.setStartPos(eyePos);
            if (!level.isClientSide) {
                pathPoints.add(eyePos);
            }
        }
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.MAFISH.get();
    }

    // 重写这个方法以禁用重力
    @Override
    public boolean isNoGravity() {
        // Returns true whatever setNoGravity was given, so the projectile flies in a straight
        // line.
        return true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // All-zero defaults are read by getStartPos as "not set yet".
        builder.define(START_X, 0.0f);
        builder.define(START_Y, 0.0f);
        builder.define(START_Z, 0.0f);
        builder.define(STRUCK, false);
    }

    // 设置起始位置
    public void setStartPos(Vec3 pos) {
        // Casting to float fits the FLOAT serializers, so the stored start has float precision,
        // not the full double value.
        this.entityData.set(START_X, (float) pos.x);
        this.entityData.set(START_Y, (float) pos.y);
        this.entityData.set(START_Z, (float) pos.z);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // 保存起始位置
        Vec3 start = getStartPos();
        output.putDouble("StartX", start.x);
        output.putDouble("StartY", start.y);
        output.putDouble("StartZ", start.z);
        // 保存闪电落下位置
        if (this.strikeEndPos != null) {
            output.putDouble("StrikeX", this.strikeEndPos.x);
            output.putDouble("StrikeY", this.strikeEndPos.y);
            output.putDouble("StrikeZ", this.strikeEndPos.z);
        }
        // 保存路径点（包括第一个点）
        if (!pathPoints.isEmpty()) {
            // Points are written as flat keys PathPoint0X, PathPoint0Y, and so on, up to count-1.
            // The count is written only when the list is non-empty, which readAdditionalSaveData
            // relies on.
            output.putInt("PathPointsCount", pathPoints.size());
            for (int i = 0; i < pathPoints.size(); i++) {
                Vec3 point = pathPoints.get(i);
                output.putDouble("PathPoint" + i + "X", point.x);
                output.putDouble("PathPoint" + i + "Y", point.y);
                output.putDouble("PathPoint" + i + "Z", point.z);
            }
        }
        // 保存 lifetime
        output.putInt("Lifetime", this.lifetime);
        // STRUCK is saved so a reloaded bolt stays inert and goes on counting toward its removal.
        output.putBoolean("Struck", this.hasStruck());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // 读取起始位置
        double x = input.getDoubleOr("StartX", 0.0);
        double y = input.getDoubleOr("StartY", 0.0);
        double z = input.getDoubleOr("StartZ", 0.0);
        // A saved start of exactly (0,0,0) is treated as absent and leaves the current synced
        // value in place; the strike position below follows the same rule.
        if (x != 0.0 || y != 0.0 || z != 0.0) {
            setStartPos(new Vec3(x, y, z));
        }
        // 读取闪电落下位置
        double sx = input.getDoubleOr("StrikeX", 0.0);
        double sy = input.getDoubleOr("StrikeY", 0.0);
        double sz = input.getDoubleOr("StrikeZ", 0.0);
        if (sx != 0.0 || sy != 0.0 || sz != 0.0) {
            this.strikeEndPos = new Vec3(sx, sy, sz);
        }
        // 读取路径点
        int pathPointsCount = input.getIntOr("PathPointsCount", 0);
        // The live list is replaced only when at least one point was saved; otherwise any seed
        // point from the constructor is kept.
        if (pathPointsCount > 0) {
            pathPoints.clear();
            for (int i = 0; i < pathPointsCount; i++) {
                double px = input.getDoubleOr("PathPoint" + i + "X", 0.0);
                double py = input.getDoubleOr("PathPoint" + i + "Y", 0.0);
                double pz = input.getDoubleOr("PathPoint" + i + "Z", 0.0);
                pathPoints.add(new Vec3(px, py, pz));
            }
        }
        // 读取 lifetime
        this.lifetime = input.getIntOr("Lifetime", 0);
        this.setStruck(input.getBooleanOr("Struck", false));
        
        // 如果有路径点，更新起始位置为第一个路径点
        if (!pathPoints.isEmpty() && !this.level().isClientSide) {
            // The first saved path point wins over the saved StartX/Y/Z values, and clients
            // receive the restored path at once.
            setStartPos(pathPoints.get(0));
            // 同步路径到客户端
            syncPathToClients();
        }
    }

    @Override
    public void tick() {
        // The parent tick runs first, so movement and hit handling for this tick are already done
        // when the position is recorded below.
        super.tick();

        // 增加存活时间并应用存活时间修正
        this.lifetime++;

        // The limit is worked out again every tick from persistent data: the increase modifier is
        // applied first, then the decrease modifier. With no modifiers the bolt strikes once
        // lifetime reaches 10.
        int modifiedMaxLifetime = MAX_LIFETIME;
        modifiedMaxLifetime = IncreaseLifetimeHelper.modifyMaxLifetime(this, modifiedMaxLifetime, this.getPersistentData());
        modifiedMaxLifetime = DecreaseLifetimeHelper.modifyMaxLifetime(this, modifiedMaxLifetime, this.getPersistentData());

        // 如果已劈闪电，延迟一段时间后移除
        if (this.hasStruck()) {
            // 延迟20 ticks (1秒)后移除，让闪电渲染一段时间
            if (this.lifetime >= modifiedMaxLifetime + 20) {
                // Removal comes at modified limit + 20 however the strike happened. With a limit
                // of 10, a bolt that hit a block at lifetime 3 still lingers until lifetime 30.
                this.discard();
            }
            return;
        }

        // 记录当前位置作为路径点（如果速度很快，这会形成闪电效果）
        if (!this.level().isClientSide) {
            // Only one point is sampled per tick, so consecutive points are spaced by the per-tick
            // travel distance, which the boosted launch speed makes large.
            this.pathPoints.add(this.position());
            // 每2 tick同步一次路径到客户端，减少网络流量
            if (this.tickCount - this.lastSyncTick >= 2 || hasStruck()) {
                // The whole point list is sent, not the new points, so the packet grows with the
                // flight.
                syncPathToClients();
                this.lastSyncTick = this.tickCount;
            }
        } else {
            // 客户端：记录路径点用于渲染
            this.clientPathPoints.add(this.position());
        }

        // 确保起始位置正确（只在第一个tick设置，避免重复设置）
        Vec3 currentStart = getStartPos();
        // getStartPos returns the position when the synced start is all zero, so on tick 0 this
        // writes that fallback position into the synced start.
        if (currentStart.equals(this.position()) && this.tickCount == 0 && !this.position().equals(Vec3.ZERO)) {
            // 第一次tick，如果位置不是(0,0,0)，更新起始位置
            setStartPos(this.position());
        }

        // 检查是否达到了最大存活时间
        if (this.lifetime >= modifiedMaxLifetime && !this.level().isClientSide) {
            // 记录当前位置作为闪电落下位置（在setStruck之前，确保位置正确）
            this.strikeEndPos = this.position();
            // 在当前位置劈闪电
            this.performLightningStrike();
            // 标记已劈闪电
            this.setStruck(true);
            // 确保速度在服务器端也停止
            this.setDeltaMovement(Vec3.ZERO);
            // 立即同步路径和位置到客户端
            syncPathToClients();
        }
    }

    /**
     * 重写发射方法，使用高速
     */
    @Override
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float pitchOffset, float velocity, float inaccuracy) {
        // 使用超高速，确保快速传播
        super.shootFromRotation(shooter, xRot, yRot, pitchOffset, (float) (velocity * LIGHTNING_SPEED), inaccuracy);
    }

    /**
     * Runs on the server once per block hit until the bolt has struck. With bounces left, the hit
     * point is only recorded and synced; otherwise the bolt strikes at the exact hit location and
     * stops.
     */
    @Override
    protected void afterHitBlock(BlockHitResult result) {
        // 命中方块后，将击中位置作为路径点，然后在该位置劈闪电
        if (!this.level().isClientSide && !this.hasStruck()) {
            // 将击中位置添加到路径点
            this.pathPoints.add(result.getLocation());
            
            // 如果还有剩余弹射次数，继续移动而不是停止
            if (shouldBounce()) {
                // 同步路径到客户端（不设置速度为0）
                syncPathToClients();
            } else {
                // 没有弹射次数，正常处理：在击中位置劈闪电
                this.strikeEndPos = result.getLocation();
                // strikeEndPos is set just before the strike, while the sounds and particles
                // inside it use the entity's current position.
                this.performLightningStrike();
                // 标记已劈闪电并停止移动
                this.setStruck(true);
                this.setDeltaMovement(Vec3.ZERO);
                // Has no effect on flight, because isNoGravity always returns true.
                this.setNoGravity(true);
                // 同步路径到所有追踪的客户端
                syncPathToClients();
            }
        }
    }
    
    /**
     * 检查是否应该反弹（还有剩余弹射次数）
     */
    private boolean shouldBounce() {
        // 检查弹射次数
        int bounceLeft = this.getPersistentData().getIntOr("mafishcrossbow_bounceLeft", 0);
        // The bounce count comes from the persistent-data key and defaults to 0, which means the
        // bolt strikes on the first block hit.
        return bounceLeft > 0;
    }

    /**
     * Entity hits ignore the bounce count, and the recorded point is the target's position rather
     * than the ray's hit location.
     */
    @Override
    protected void afterHitEntity(EntityHitResult result) {
        // 命中实体后，将击中位置作为路径点，然后在该位置劈闪电
        if (!this.level().isClientSide && !this.hasStruck()) {
            Vec3 hitPos = result.getEntity().position();
            // 将击中实体的位置添加到路径点
            this.pathPoints.add(hitPos);
            // 在该位置劈闪电
            this.strikeEndPos = hitPos;
            this.performLightningStrike();
            // 标记已劈闪电并停止移动
            this.setStruck(true);
            this.setDeltaMovement(Vec3.ZERO);
            this.setNoGravity(true); // 禁用重力
            // 同步路径到所有追踪的客户端
            syncPathToClients();
        }
    }

    /**
     * 执行闪电打击，对路径周边的实体造成伤害
     */
    private void performLightningStrike() {
        // Runs only on a server level. Both sounds use randomised pitch, thunder in 0.8–1.0 and
        // impact in 0.5–0.7, centred on the bolt's block position.
        if (this.level() instanceof ServerLevel serverLevel) {
            // 播放雷击音效
            serverLevel.playSound(null, this.blockPosition(),
                    SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER,
                    10.0F, 0.8F + this.random.nextFloat() * 0.2F);
            serverLevel.playSound(null, this.blockPosition(),
                    SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.WEATHER,
                    2.0F, 0.5F + this.random.nextFloat() * 0.2F);
            
            // 对路径周边的实体造成伤害
            damageEntitiesAlongPath();
            
            // 在当前位置生成粒子效果
            serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    this.getX(), this.getY(), this.getZ(),
                    50, 0.5, 0.5, 0.5, 0.2);
        }
    }

    /**
     * 对路径周边的实体造成伤害，并传播雷击状态
     */
    private void damageEntitiesAlongPath() {
        // Guards the bounding-box fold below, which would otherwise keep its infinite-like
        // starting extremes.
        if (pathPoints.isEmpty()) {
            return;
        }
        
        // 计算路径的包围盒
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        double maxZ = -Double.MAX_VALUE;
        
        for (Vec3 point : pathPoints) {
            // Each point is grown by the radius before folding. For example, points (0,64,0) and
            // (10,64,0) give a box of x -3..13, y 61..67, z -3..3.
            minX = Math.min(minX, point.x - DAMAGE_RADIUS);
            minY = Math.min(minY, point.y - DAMAGE_RADIUS);
            minZ = Math.min(minZ, point.z - DAMAGE_RADIUS);
            maxX = Math.max(maxX, point.x + DAMAGE_RADIUS);
            maxY = Math.max(maxY, point.y + DAMAGE_RADIUS);
            maxZ = Math.max(maxZ, point.z + DAMAGE_RADIUS);
        }
        
        // 查找包围盒内的所有实体
        AABB searchBox = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        // The box query is a coarse filter; the per-point distance test below decides who is
        // actually hit.
        List<LivingEntity> entities = this.level().getEntitiesOfClass(
                LivingEntity.class,
                searchBox
        );
        
        // 对每个实体检查是否在路径周边
        for (LivingEntity entity : entities) {
            // 不攻击发射者
            if (entity == this.getOwner()) {
                // Compared by identity with getOwner, so an ownerless bolt can hit any living
                // entity in range.
                continue;
            }
            
            // 检查实体是否在路径周边伤害半径内
            Vec3 entityPos = entity.position();
            boolean inRange = false;
            
            for (Vec3 pathPoint : pathPoints) {
                // Distance is measured from the entity's position to the sampled points only, not
                // to the segments between them. An entity 5 away from each of two points that are
                // 10 apart is not hit.
                double distance = entityPos.distanceTo(pathPoint);
                if (distance <= DAMAGE_RADIUS) {
                    inRange = true;
                    break;
                }
            }
            
            if (inRange) {
                // 计算伤害
                float baseDamage = LIGHTNING_DAMAGE;
                // 应用增伤技能
                float finalDamage = IncreaseDamageHelper.modifyDamage(baseDamage, this.getPersistentData());

                // The decrease modifier is applied to the result of the increase modifier, so the
                // order of the two calls sets the final number.
                finalDamage = DecreaseDamageHelper.modifyDamage(finalDamage, this.getPersistentData());

                // 对实体造成伤害
                DamageSource damageSource = this.damageSources().indirectMagic(this, this.getOwner());
                // The bolt is the direct source and the owner the cause, so kills can be credited
                // to the shooter.
                entity.hurt(damageSource, finalDamage);
                
                // 传播雷击状态
                if (!this.level().isClientSide && this.level() instanceof ServerLevel serverLevel) {
                    // 创建一个临时的闪电实体用于传播状态
                    LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(serverLevel, EntitySpawnReason.TRIGGERED);
                    if (lightning != null) {
                        // The created bolt is never added to the level; it only serves as the
                        // argument for the entity's own lightning reaction.
                        entity.thunderHit(serverLevel, lightning);
                    }
                }
            }
        }
    }

    public boolean hasStruck() {
        // Read from synced data, so clients see the strike state without a packet.
        return entityData.get(STRUCK);
    }

    public void setStruck(boolean struck) {
        // Server-side calls propagate to clients through entity data, which tick uses to stop
        // recording and start the removal countdown.
        entityData.set(STRUCK, struck);
    }

    /**
     * strikeEndPos is never sent to clients, so on the client this returns the entity's current
     * position unless a save loaded it.
     */
    public Vec3 getStrikeEndPos() {
        // 返回闪电落下时的实际位置，如果没有则返回当前位置
        return this.strikeEndPos != null ? this.strikeEndPos : this.position();
    }

    public List<Vec3> getPathPoints() {
        // Returns a copy, so callers cannot change the server's damage path.
        return new ArrayList<>(pathPoints);
    }

    public Vec3 getStartPos() {
        // 从 SynchedEntityData 读取起始位置
        float x = this.entityData.get(START_X);
        float y = this.entityData.get(START_Y);
        float z = this.entityData.get(START_Z);
        // 如果未设置（全0且position不是0），使用当前位置
        if (x == 0 && y == 0 && z == 0 && !this.position().equals(Vec3.ZERO)) {
            return this.position();
        }
        return new Vec3(x, y, z);
    }

    /**
     * 同步路径点到所有追踪此实体的玩家
     */
    private void syncPathToClients() {
        // Sends only from the server, to players tracking this entity. The list is copied so later
        // appends don't affect the packet.
        if (!this.level().isClientSide && this.level() instanceof ServerLevel serverLevel) {
            LightningPathSyncPacket packet = new LightningPathSyncPacket(
                    this.getId(),
                    new ArrayList<>(this.pathPoints)
            );
            PacketDistributor.sendToPlayersTrackingEntity(this, packet);
        }
    }

    /**
     * 客户端调用：设置从服务器同步的路径点
     */
    public void setClientPathPoints(List<Vec3> points) {
        // Replaces the locally accumulated points, and moves the local start to the first synced
        // point.
        this.clientPathPoints = new ArrayList<>(points);
        // 同时更新起始位置
        if (!points.isEmpty()) {
            setStartPos(points.get(0));
        }
    }

    /**
     * 客户端调用：获取用于渲染的路径点
     */
    public List<Vec3> getRenderPathPoints() {
        if (this.level().isClientSide) {
            // 客户端：优先使用从服务器同步的路径点
            List<Vec3> renderPath = clientPathPoints.isEmpty() ? new ArrayList<>(pathPoints) : new ArrayList<>(clientPathPoints);
            // 确保路径不为空，至少包含起始位置和当前位置
            if (renderPath.isEmpty()) {
                Vec3 startPos = this.getStartPos();
                // An origin start counts as unset, so nothing is drawn in that case.
                if (!startPos.equals(Vec3.ZERO)) {
                    renderPath.add(startPos);
                    if (!this.position().equals(Vec3.ZERO) && !this.position().equals(startPos)) {
                        renderPath.add(this.position());
                    }
                }
            }
            return renderPath;
        }
        // Off the client, the render path is simply a copy of the recorded server path.
        return new ArrayList<>(pathPoints);
    }
}
