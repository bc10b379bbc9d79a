/*
 * Implements a short-lived flame projectile that leaves a dense fire-and-smoke trail, burns living
 * entities along the segment it covered each tick and sets fire around a block it strikes. On its
 * first server tick the lifetime modifier helpers adjust maxLifetime once. Every server tick then
 * ages the per-entity hit cooldowns, emits particles and checks for damage over the segment from
 * the previous to the current position, and discards the projectile once its tick count passes the
 * lifetime. The hitCooldowns map is shared by path damage and direct entity hits, so an entity
 * damaged by either is left alone for 20 ticks.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import com.fenrino.mafishcrossbow.entity.TrailEntity;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreasedamage.DecreaseDamageHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime.DecreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increasedamage.IncreaseDamageHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime.IncreaseLifetimeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class BlazeFlameProjectile extends TrailEntity {
    /**
     * Base damage for path hits; a direct hit in onHitEntity doubles it to 6 before the damage
     * modifiers run.
     */
    private static final float FLAME_DAMAGE = 3.0f; // 火焰伤害
    /**
     * Half the edge of each cubic damage box, and also the spacing between boxes along the path.
     */
    private static final double FLAME_RANGE = 0.5; // 火焰影响范围

    /**
     * With no modifiers the projectile is discarded on its sixth tick, the first one where
     * flameTickCount exceeds 5.
     */
    private static final int DEFAULT_LIFETIME = 5; // 默认存在时间
    /**
     * Ticks an entity id stays in hitCooldowns after being damaged; at 20 ticks per second that is
     * one second.
     */
    private static final int HIT_COOLDOWN = 20; // 重复命中间隔（Ticks）
    /**
     * Counted separately on each side; it also drives particle spread and the sound cadence.
     */
    private int flameTickCount = 0;
    /**
     * Starts at the default, may be replaced by setMaxLifetime before the first tick, and is
     * rewritten once with the modifiers on the first server tick.
     */
    private int maxLifetime = DEFAULT_LIFETIME;
    /**
     * Maps entity id to remaining cooldown ticks; having a key is what blocks further damage,
     * whatever its value.
     */
    private final Map<Integer, Integer> hitCooldowns = new HashMap<>(); // 防止重复命中

    public BlazeFlameProjectile(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    /**
     * The explicit start position replaces any position the super constructor set from the owner.
     */
    public BlazeFlameProjectile(EntityType<? extends ThrowableItemProjectile> entityType, LivingEntity owner, Level level, ItemStack item, Vec3 startPos) {
        super(entityType, owner, level, item);
        this.setNoGravity(true);
        this.setPos(startPos);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.BLAZE_POWDER;
    }

    /**
     * 设置火焰的最大存活时间
     * @param lifetime 存活时间
     */
    public void setMaxLifetime(int lifetime) {
        // Clamps to at least 1, so zero or negative values, including modifier results, still give
        // a short life: -3 becomes 1, and the flame is then discarded on its second tick.
        this.maxLifetime = Math.max(1, lifetime);
    }

    /**
     * 获取默认的存活时间
     * @return 默认存活时间
     */
    public static int getDefaultLifetime() {
        // The lifetime a new flame starts with before setMaxLifetime or the modifiers change it.
        return DEFAULT_LIFETIME;
    }

    /**
     * 获取命中冷却时间
     * @return 命中冷却时间
     */
    public static int getHitCooldown() {
        return HIT_COOLDOWN;
    }

    @Override
    public void tick() {
        super.tick();

        // 在第一次tick时计算修饰后的存活时间
        if (flameTickCount == 0 && !level().isClientSide) {
            // Starts from the set lifetime, which is the default unless setMaxLifetime ran.
            int baseLifetime = this.maxLifetime;
            // Runs once: the guard reads flameTickCount before it is incremented, so only the
            // first server tick sees 0. The result goes through setMaxLifetime, so it is clamped
            // to at least 1.
            int modifiedLifetime = baseLifetime;

            // 应用增加存活时间修饰器
            modifiedLifetime = IncreaseLifetimeHelper.modifyMaxLifetime(this, modifiedLifetime, this.getPersistentData());

            // 应用减少存活时间修饰器
            modifiedLifetime = DecreaseLifetimeHelper.modifyMaxLifetime(this, modifiedLifetime, this.getPersistentData());

            // 设置最终的最大存活时间
            this.setMaxLifetime(modifiedLifetime);
        }

        // Incremented on both sides after the first-tick setup, so the lifetime test below
        // compares counts starting at 1.
        flameTickCount++;

        if (!level().isClientSide) {
            // 清理命中冷却
            hitCooldowns.entrySet().removeIf(entry -> {
                // Each server tick lowers every cooldown by one and drops entries that reach zero,
                // so an id stored with 20 is removed 20 ticks later and can be damaged again.
                entry.setValue(entry.getValue() - 1);
                return entry.getValue() <= 0;
            });

            // 创建火焰轨迹效果
            spawnFlameParticles();

            // 沿飞行轨迹伤害实体
            damageEntitiesInPath();

            // 存在时间到达，销毁
            if (flameTickCount > maxLifetime) {
                // Particles and damage for this tick have already run, so the last tick still
                // burns entities before removal.
                this.discard();
            }
        }

        // 播放火焰音效（每10tick一次）
        if (flameTickCount % 10 == 0) {
            // Runs on both sides at every tenth count; on the server that needs a lifetime of at
            // least 9, because the tick that discards still reaches this check, so with the
            // default lifetime of 5 it never plays.
            level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.FIRE_AMBIENT, SoundSource.HOSTILE, 0.5f, 1.2f);
        }
    }

    /**
     * 生成火焰粒子效果，更自然的大团烈焰
     */
    private void spawnFlameParticles() {
        // Returns on the client, where level() is not a ServerLevel; the particles sent from the
        // server are what clients see.
        if (!(level() instanceof ServerLevel serverLevel)) return;

        // 获取当前位置和上一次位置
        Vec3 currentPos = this.position();
        Vec3 prevPos = new Vec3(this.xOld, this.yOld, this.zOld);
        Vec3 direction = this.getDeltaMovement().normalize();

        // 计算两点之间的距离，决定生成点数
        double distance = currentPos.distanceTo(prevPos);
        // One sample per quarter block of travel, at least one: moving 1.1 blocks gives 4 samples
        // at t = 0, 0.25, 0.5 and 0.75. The current position itself is not sampled; it becomes
        // next tick's start point.
        int samplePoints = Math.max(1, (int)(distance / 0.25)); // 每0.25格一个采样点

        for (int i = 0; i < samplePoints; i++) {
            // 在轨迹上插值，获取采样点位置
            double t = (double)i / samplePoints;
            Vec3 centerPos = prevPos.lerp(currentPos, t);

            // 根据时间决定火焰大小
            double age = flameTickCount + t;
            // Spread grows by 0.02 per tick of age and stops at 0.8, reached at age 40; at age 5
            // it is only 0.1, so early flames stay tight.
            double expansion = Math.min(0.8, age * 0.02); // 火焰随时间扩散，最大80%

            // 添加轻微的湍流效果
            double turbulenceTime = age * 0.1;
            // Slow sine and cosine terms shared by every layer at this sample give neighbouring
            // samples a matching sideways drift of at most 0.02.
            double turbulenceX = Math.sin(turbulenceTime * 2.3) * 0.02;
            double turbulenceZ = Math.cos(turbulenceTime * 1.7) * 0.02;

            // 核心火焰 - 密集的小粒子群
            int coreParticles = 6;
            for (int j = 0; j < coreParticles; j++) {
                // 在核心周围生成粒子
                double angle = (double)j / coreParticles * Math.PI * 2;
                double radius = random.nextDouble() * 0.08 * expansion;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;
                double offsetY = (random.nextDouble() - 0.5) * 0.05 * expansion;

                // 添加随机速度变化
                double velocityX = offsetX * 0.02 + turbulenceX;
                double velocityZ = offsetZ * 0.02 + turbulenceZ;
                double velocityY = 0.08 + random.nextDouble() * 0.04;

                serverLevel.sendParticles(ParticleTypes.FLAME, true, false,
                        centerPos.x + offsetX, centerPos.y + offsetY, centerPos.z + offsetZ,
                        1, velocityX, velocityY, velocityZ, 0.01);
            }

            // 中层火焰 - 不规则的大团火焰
            int midParticles = 6;
            for (int j = 0; j < midParticles; j++) {
                // 在更大范围内随机生成粒子
                double angle = random.nextDouble() * Math.PI * 2;
                // The mid layer starts 0.1 out so it rings the core, and its vertical factor,
                // ranging from -0.3 to 0.7 before scaling, leans upward.
                double radius = 0.1 + random.nextDouble() * 0.3 * expansion;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;
                double offsetY = (random.nextDouble() - 0.3) * 0.2 * expansion;

                // 边缘波动效果
                double turbulence = Math.sin(age * 0.5 + j * 0.3) * 0.03;
                offsetX += turbulence;
                offsetZ += Math.cos(age * 0.4 + j * 0.3) * 0.03;

                // 添加随机速度变化
                double velocityX = offsetX * 0.03 + turbulenceX * 2 + (random.nextDouble() - 0.5) * 0.02;
                double velocityZ = offsetZ * 0.03 + turbulenceZ * 2 + (random.nextDouble() - 0.5) * 0.02;
                double velocityY = 0.1 + random.nextDouble() * 0.08;

                serverLevel.sendParticles(ParticleTypes.FLAME, true, false,
                        centerPos.x + offsetX, centerPos.y + offsetY, centerPos.z + offsetZ,
                        1, velocityX, velocityY, velocityZ, 0.02);
            }

            // 外层火焰 - 更大范围的零星火焰，模拟边缘效果
            if (i % 2 == 0) { // 每隔一个采样点生成一次外层火焰
                // Smoke only on even samples (i = 0, 2, ...), starting 0.3 out, with a vertical
                // factor from -0.7 to 0.3 that leans downward.
                int smokeParticles = 6;
                for (int j = 0; j < smokeParticles; j++) {
                    // 在更大范围内随机生成粒子
                    double angle = random.nextDouble() * Math.PI * 2;
                    double radius = 0.3 + random.nextDouble() * 0.5 * expansion;
                    double offsetX = Math.cos(angle) * radius;
                    double offsetZ = Math.sin(angle) * radius;
                    double offsetY = (random.nextDouble() - 0.7) * 0.3 * expansion;

                    // 添加大范围随机速度变化
                    double velocityX = offsetX * 0.05 + turbulenceX * 3 + (random.nextDouble() - 0.5) * 0.03;
                    double velocityZ = offsetZ * 0.05 + turbulenceZ * 3 + (random.nextDouble() - 0.5) * 0.03;
                    double velocityY = 0.15 + random.nextDouble() * 0.1;

                    serverLevel.sendParticles(ParticleTypes.SMOKE, true, false,
                            centerPos.x + offsetX, centerPos.y + offsetY, centerPos.z + offsetZ,
                            1, velocityX, velocityY, velocityZ, 0.05);
                }
            }

            // 随机火星
            if (random.nextDouble() < 0.3) {
                // Each sample has a 30% chance of two lava particles scattered within 0.4 *
                // expansion.
                int emberCount = 2;
                for (int j = 0; j < emberCount; j++) {
                    double angle = random.nextDouble() * Math.PI * 2;
                    double radius = random.nextDouble() * 0.4 * expansion;
                    double offsetX = Math.cos(angle) * radius;
                    double offsetZ = Math.sin(angle) * radius;
                    double offsetY = random.nextDouble() * 0.1;

                    // 火星有更高的初始速度，但方向更随机
                    double velocityX = (random.nextDouble() - 0.5) * 0.1 + turbulenceX;
                    double velocityZ = (random.nextDouble() - 0.5) * 0.1 + turbulenceZ;
                    double velocityY = 0.2 + random.nextDouble() * 0.15;

                    serverLevel.sendParticles(ParticleTypes.LAVA, true, false,
                            centerPos.x + offsetX, centerPos.y + offsetY, centerPos.z + offsetZ,
                            1, velocityX, velocityY, velocityZ, 0.0);
                }
            }

            // 添加热气流效果
            if (i % 3 == 0) {
                // Heat haze on every third sample (i = 0, 3, 6, ...), placed 0.2 below the path.
                // With 4 samples a tick sends 24 core, 24 mid, 12 smoke and 2 haze particles, plus
                // any random lava.
                double heatOffsetX = (random.nextDouble() - 0.5) * expansion + turbulenceX * 2;
                double heatOffsetZ = (random.nextDouble() - 0.5) * expansion + turbulenceZ * 2;
                serverLevel.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, true, false,
                        centerPos.x + heatOffsetX, centerPos.y - 0.2, centerPos.z + heatOffsetZ,
                        1, heatOffsetX * 0.02, 0.08, heatOffsetZ * 0.02, 0.01);
            }
        }
    }

    /**
     * 对飞行路径上的实体造成伤害
     */
    private void damageEntitiesInPath() {
        // 获取当前位置和上一次位置
        Vec3 currentPos = this.position();
        Vec3 prevPos = new Vec3(this.xOld, this.yOld, this.zOld);

        // 计算两点之间的距离，决定检查点数
        double distance = currentPos.distanceTo(prevPos);
        // Boxes are spaced FLAME_RANGE apart with both ends included: moving 1.1 blocks gives
        // (int) 2.2 + 1 = 3 boxes at t = 0, 0.5 and 1; a projectile that did not move gets one box
        // at its position.
        int checkPoints = Math.max(1, (int)(distance / FLAME_RANGE) + 1);

        // 在轨迹上插值，创建多个检查盒
        for (int i = 0; i < checkPoints; i++) {
            // 在轨迹上插值，获取检查点位置
            double t = (double)i / Math.max(1, checkPoints - 1);
            Vec3 checkPos = prevPos.lerp(currentPos, t);

            // 以检查点为中心创建伤害检测盒
            AABB damageBounds = new AABB(
                    checkPos.x - FLAME_RANGE, checkPos.y - FLAME_RANGE, checkPos.z - FLAME_RANGE,
                    checkPos.x + FLAME_RANGE, checkPos.y + FLAME_RANGE, checkPos.z + FLAME_RANGE
            );

            // 获取范围内的所有实体
            List<Entity> entities = this.level().getEntities(this, damageBounds);

            for (Entity entity : entities) {
                // Only living entities other than the owner are hurt. An entity inside several
                // overlapping boxes is still hit once, because its id is put in hitCooldowns
                // before the damage is dealt.
                if (entity instanceof LivingEntity && entity != this.getOwner()) {
                    // The base damage of 3 goes through the increase helper first and the decrease
                    // helper second, using this projectile's persistent data; the target then
                    // burns for 60 ticks.
                    int entityId = entity.getId();

                    // 检查是否在冷却期内
                    if (!hitCooldowns.containsKey(entityId)) {
                        // 设置冷却时间
                        hitCooldowns.put(entityId, HIT_COOLDOWN);

                        // 基础伤害
                        float baseDamage = FLAME_DAMAGE;

                        // 应用增加伤害修饰器
                        float finalDamage = IncreaseDamageHelper.modifyDamage(baseDamage, this.getPersistentData());

                        // 应用减少伤害修饰器
                        finalDamage = DecreaseDamageHelper.modifyDamage(finalDamage, this.getPersistentData());

                        // 造成伤害
                        entity.hurt(this.damageSources().thrown(this, getOwner()), finalDamage);

                        // 设置燃烧效果
                        entity.setRemainingFireTicks(60);
                    }
                }
            }
        }
    }

    /**
     * 将路径上的方块点燃
     */
    private void setBlocksOnFire() {
        // 获取当前位置和上一次位置
        Vec3 currentPos = this.position();
        Vec3 prevPos = new Vec3(this.xOld, this.yOld, this.zOld);

        // 计算两点之间的距离
        double distance = currentPos.distanceTo(prevPos);

        // 根据距离决定检查点数，确保一格一个点
        int checkPoints = Math.max(1, (int)distance + 1);

        for (int i = 0; i < checkPoints; i++) {
            // 在轨迹上插值，获取检查点位置
            double t = (double)i / Math.max(1, checkPoints - 1);
            Vec3 checkPosVec = prevPos.lerp(currentPos, t);
            BlockPos checkBlockPos = BlockPos.containing(checkPosVec);

            // 检查周围3x3x3范围内的方块
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        BlockPos firePos = checkBlockPos.offset(x, y, z);
                        if (this.level().isEmptyBlock(firePos)) {
                            // 检查该位置是否适合放置火焰（任一相邻方块为实心方块）
                            boolean canPlaceFire = false;
                            for (Direction dir : Direction.values()) {
                                BlockPos adjacentPos = firePos.relative(dir);
                                BlockState adjacentState = level().getBlockState(adjacentPos);
                                if (adjacentState.isSolidRender() && !adjacentState.isAir()) {
                                    canPlaceFire = true;
                                    break;
                                }
                            }

                            // 如果可以放置火焰，则设置火焰
                            if (canPlaceFire) {
                                BlockState fireState = BaseFireBlock.getState(level(), firePos);
                                if (fireState != null) {
                                    level().setBlock(firePos, fireState, 11);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On a server-side block hit, plays burst effects at the exact hit point, places fire around
     * the struck block, then removes the flame; on the client nothing happens.
     */
    @Override
    protected void afterHitBlock(BlockHitResult result) {
        // 只处理击中点位置
        if (!this.level().isClientSide) {
            // 创建爆炸效果
            createFireExplosion(result.getLocation());

            // 在击中位置周围设置比较大范围的火焰
            setLargeAreaOnFire(result.getBlockPos());
            this.discard();
        }
    }

    /**
     * A direct hit deals double base damage (6 before modifiers) and 100 fire ticks, but only if
     * the target has no cooldown. If path damage has already marked it, this hit does nothing, and
     * the other way round. This method neither checks for the owner or a living target nor
     * discards the flame.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (!this.level().isClientSide) {
            Entity entity = result.getEntity();
            int entityId = entity.getId();

            // 首次击中，高额伤害
            if (!hitCooldowns.containsKey(entityId)) {
                hitCooldowns.put(entityId, HIT_COOLDOWN);

                // 初次命中造成更高伤害
                float baseDamage = FLAME_DAMAGE * 2;

                // 应用增加伤害修饰器
                float finalDamage = IncreaseDamageHelper.modifyDamage(baseDamage, this.getPersistentData());

                // 应用减少伤害修饰器
                finalDamage = DecreaseDamageHelper.modifyDamage(finalDamage, this.getPersistentData());

                entity.hurt(this.damageSources().thrown(this, getOwner()), finalDamage);

                // 设置更长的燃烧时间
                entity.setRemainingFireTicks(100);

                // 增强的火焰效果
                if (this.level() instanceof ServerLevel serverLevel) {
                    // Ten flame particles at the target's mid-height mark the hit.
                    serverLevel.sendParticles(ParticleTypes.FLAME, true, false,
                            entity.getX(), entity.getY() + entity.getBbHeight() / 2, entity.getZ(),
                            10, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }
    }

    /**
     * 创建带效果的火焰爆炸
     */
    private void createFireExplosion(Vec3 location) {
        // Only sends particles and a sound; it neither damages entities nor changes blocks.
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.FLAME, true, false,
                    location.x, location.y, location.z, 30, 0.5, 0.5, 0.5, 0.1);
            serverLevel.sendParticles(ParticleTypes.LAVA, true, false,
                    location.x, location.y, location.z, 10, 0.3, 0.3, 0.3, 0.0);

            this.level().playSound(null, location.x, location.y, location.z,
                    SoundEvents.FIRECHARGE_USE, SoundSource.HOSTILE, 1.0f, 1.0f);
        }
    }

    /**
     * 在中心点周围3x3x3范围内设置火焰
     */
    private void setLargeAreaOnFire(BlockPos center) {
        // Checks the 27 cells around and including the struck block. An empty cell gets fire if
        // the block below, the block above or any horizontal neighbour renders as solid.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = -1; y <= 1; y++) {
                    BlockPos checkPos = center.offset(x, y, z);
                    if (this.level().isEmptyBlock(checkPos)) {
                        // 检查周围是否有实心方块
                        boolean canPlaceFire = false;

                        // 检查下方
                        BlockPos below = checkPos.below();
                        if (level().getBlockState(below).isSolidRender()) {
                            canPlaceFire = true;
                        }

                        // 检查上方
                        BlockPos above = checkPos.above();
                        if (level().getBlockState(above).isSolidRender()) {
                            canPlaceFire = true;
                        }

                        // 检查侧面
                        for (Direction dir : Direction.Plane.HORIZONTAL) {
                            BlockPos adjacentPos = checkPos.relative(dir);
                            if (level().getBlockState(adjacentPos).isSolidRender()) {
                                canPlaceFire = true;
                                break;
                            }
                        }

                        if (canPlaceFire) {
                            // BaseFireBlock.getState picks the fire variant for this position;
                            // flag 11 combines the neighbour-update, client-update and
                            // immediate-rerender flags.
                            BlockState fireState = BaseFireBlock.getState(level(), checkPos);
                            if (fireState != null) {
                                level().setBlock(checkPos, fireState, 11);
                            }
                        }
                    }
                }
            }
        }
    }
}
