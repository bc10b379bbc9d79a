/*
 * Defines a flying bundle entity that carries the ammo loaded into a bundle and releases it as a
 * burst of projectiles. create copies the bundle and crossbow; init moves firework rockets out of
 * the bundle into a timed queue and keeps the other items as the burst payload in
 * originalContents, which every burst reads before the item's own component. Each server tick
 * counts lifetime against an adjustable cap, while both sides advance rocketAge; tickFirework
 * fires rockets that are due, boosts the flight, and on the server bursts in a sphere once the
 * queue empties. A block or entity hit instead bursts in a cone around the reflected direction, or
 * in a hemisphere after a near-vertical reflection. Every ending shown drops the emptied bundle
 * unless shouldDropOnHit was cleared, and all state is written to and read back from save data.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import com.google.common.collect.Queues;
import com.fenrino.mafishcrossbow.MafishCrossbow;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.TrailEntity;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileStrategyHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime.DecreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.increaselifetime.IncreaseLifetimeHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.leaky.LeakyHelper;
import com.fenrino.mafishcrossbow.network.packet.S2C.BundleProjectileS2CPacket;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Extends TrailEntity, whose inherited item slot (getItem/setItem) holds the bundle shown in
 * flight, passed to each burst and dropped at the end.
 */
public class BundleProjectile extends TrailEntity {
    /**
     * Base cap in ticks (60 seconds at 20 ticks per second), before the lifetime helpers in tick
     * adjust it.
     */
    private static final int MAX_LIFETIME = 1200;
    /**
     * Server-side tick counter compared with that cap; it is saved so a reloaded entity keeps its
     * clock.
     */
    private int lifetime = 0;
    /**
     * Cleared by Infinity on the crossbow, a creative owner, or an Infinity source seen in tick;
     * after that, only loading saved data can set it true again.
     */
    private boolean shouldDropOnHit = true;
    /**
     * Ticks since spawn, counted on both sides; queued rocket countdowns are compared with it.
     */
    private int rocketAge;
    /**
     * Entries are appended with a rising running total, so the queue is ordered by countdown and
     * only its head needs checking.
     */
    private ArrayDeque<ItemToEject> itemsToEject = Queues.newArrayDeque(); // 烟花发射队列
    private boolean serverInitialized = false;
    private boolean clientInitialized = false;
    private boolean hasBeenInitialized = false;
    /**
     * Stays null until init finds non-empty contents; bursts and saving prefer it over the item's
     * component, so updateContents must change both together.
     */
    private BundleContents originalContents = null; // 原始Bundle内容备份（不含烟花）

    /**
     * countdown is the absolute rocketAge at which the entry fires, not a remaining delay.
     */
    private record ItemToEject(int countdown, ItemStack firework) {
    } // 发射队列管理


    // 全局散布参数（调小=更聚拢，调大=更发散）
    private static final float YAW_SPREAD_DEG = 40f;   // 水平锥角 ±40° （调小=更聚拢，调大=更发散）
    private static final float PITCH_SPREAD_DEG = 40f; // 垂直锥角 ±40°

    // 全局散布速度：在原速度上乘倍率
    private static final float SPEED_MIN = 0.80f; // 慢速端
    /**
     * Speed multiplier range shared by all three burst shapes, applied to baseSpeed.
     */
    private static final float SPEED_MAX = 1.25f; // 快速端

    // NBT 标签名（用于持久化内部状态）
    private static final String TAG_BUNDLE = "CarriedBundle";      // Bundle ItemStack（NBT）
    private static final String TAG_DROP = "ShouldDrop";           // 是否掉落Bundle
    private static final String TAG_EJECT_QUEUE = "ItemsToEject";  // 发射队列
    private static final String TAG_ROCKET_AGE = "RocketAge";      // 当前年龄（刻）
    private static final String TAG_LIFETIME = "Lifetime";         // 已生存时长（刻）
    private static final String TAG_INITIALIZED = "HasBeenInitialized"; // 是否已初始化
    private static final String TAG_BUNDLE_CONTENTS = "BundleContentsBackup"; // 原始Bundle内容备份


    /**
     * EntityType constructor; an entity built this way gets its state from readAdditionalSaveData,
     * not from init.
     */
    public BundleProjectile(EntityType<? extends BundleProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Sets the owner before init runs, because init checks the owner for creative mode; a null
     * shooter leaves the default position.
     */
    public BundleProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.BUNDLE_PROJECTILE.get(), level);
        this.setOwner(shooter);
        if (shooter != null) {
            this.setPos(shooter.getX(), shooter.getEyeY(), shooter.getZ());
        }
    }

    /**
     * Copies both stacks so init can rewrite the bundle contents without touching the caller's
     * items, then shows the rewritten bundle as the flying item.
     */
    public static BundleProjectile create(Level level, LivingEntity shooter, ItemStack rawBundle, ItemStack rawCrossbow) {
        BundleProjectile proj = new BundleProjectile(level, shooter);
        // 副本：仅用于初始化
        ItemStack bundleSrv = rawBundle.copy();
        ItemStack xbowCopy = rawCrossbow.copy();

        proj.init(bundleSrv, xbowCopy);          // 内部会计算烟花并写回 bundleSrv

        // 外观：显示移除烟花后的 Bundle
        proj.setItem(bundleSrv.copy());
        return proj;
    }

    public void init(ItemStack carriedBundle, ItemStack sourceCrossbow) {
        // Runs once; the flag is saved too, so a reloaded entity is never initialised again.
        if (hasBeenInitialized) return;  // 避免重复初始化
        hasBeenInitialized = true;

        // 检查无限之触或创造模式
        if (ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, sourceCrossbow) > 0 ||
                (getOwner() instanceof Player player && player.getAbilities().instabuild)) {
            shouldDropOnHit = false;
        }

        BundleContents contents = carriedBundle.get(DataComponents.BUNDLE_CONTENTS);
        // With no contents, the item keeps its component and originalContents stays null, so
        // bursts later fall back to the item's component.
        if (contents == null || contents.isEmpty()) return;

        List<ItemStack> remain = new ArrayList<>();
        // Running total of delays: each rocket fires at the sum of all delays up to and including
        // its own. Rockets of flight 1, 1 and 2 give countdowns 8, 16 and 28.
        AtomicInteger countdown = new AtomicInteger(0);

        int fireworkCount = 0;
        int otherCount = 0;

        // A firework stack of count n adds n queue entries, and each entry holds a copy of the
        // whole stack.
        for (ItemStack stack : contents.itemCopyStream().toList()) {
            if (stack.is(Items.FIREWORK_ROCKET)) {
                fireworkCount += stack.getCount();
                for (int i = 0; i < stack.getCount(); i++) {
                    itemsToEject.addLast(new ItemToEject(countdown.addAndGet(lifeFor(stack)), stack.copy()));
                }
            } else { // 其他物品留在 Bundle 中
                otherCount += stack.getCount();
                remain.add(stack.copy());
            }
        }

        // The remaining non-firework items become both the item's contents and the burst payload;
        // if every item was a rocket this is EMPTY, and every burst returns early.
        BundleContents newContents;
        if (!remain.isEmpty()) {
            // 只有非空的list才创建BundleContents
            newContents = new BundleContents(List.copyOf(remain));
            carriedBundle.set(DataComponents.BUNDLE_CONTENTS, newContents);
        } else {
            // 没有剩余物品则使用空内容
            newContents = BundleContents.EMPTY;
            carriedBundle.set(DataComponents.BUNDLE_CONTENTS, newContents);
        }

        originalContents = newContents;
    }

    /**
     * Writes the new contents into the shown item and the backup together; bursts read
     * originalContents first, so changing only the item would not change what is fired.
     */
    public void updateContents(BundleContents newContents) {
        ItemStack item = getItem();
        item.set(DataComponents.BUNDLE_CONTENTS, newContents);
        setItem(item);
        originalContents = newContents;
    }

    protected Item getDefaultItem() {
        return Items.BUNDLE;
    }

    @Override
    public void tick() {
        super.tick();

        // Lifetime, expiry and the leaky modifier run only on the server; the rocket clock below
        // runs on both sides.
        if (!level().isClientSide()) {
            // 检查无限之触
            if (InfinityHelper.hasInfinitySource(this)) {
                shouldDropOnHit = false;
            }

            lifetime++;
            // The increase helper adjusts the cap first, then the decrease helper works on its
            // result; both read persistent data.
            int modifiedMaxLifetime = MAX_LIFETIME;
            modifiedMaxLifetime = IncreaseLifetimeHelper.modifyMaxLifetime(this, modifiedMaxLifetime, getPersistentData());
            modifiedMaxLifetime = DecreaseLifetimeHelper.modifyMaxLifetime(this, modifiedMaxLifetime, getPersistentData());

            // With the base cap, expiry comes at lifetime 1201. This path returns before
            // tickFirework, so rockets still queued never fire and no burst happens.
            if (lifetime > modifiedMaxLifetime) {
                if (shouldDropOnHit) {
                    dropBundleAfterFire();
                }
                discard();
                return;
            }

            LeakyHelper.update(this, this.tickCount);
        }

        // 处理烟花并累加火箭时间
        tickFirework();
        rocketAge++;
    }

    private void tickFirework() {
        // With an empty queue this returns at once, so a bundle without rockets gets no boost,
        // particles or sound.
        if (itemsToEject.isEmpty()) return;

        // 等待下一个烟花到达其发射时间
        if (itemsToEject.peekFirst().countdown <= rocketAge) {
            ItemStack firework = itemsToEject.pollFirst().firework;
            // A burst draws only on a client, and no client's copy runs this queue in step with the
            // server. As a rocket's own burst does, the server sends a rocket's explosion event to
            // the players tracking it; the rocket reads its explosions from the firework item.
            if (!level().isClientSide) {
                FireworkRocketEntity rocket = new FireworkRocketEntity(level(), getX(), getY(), getZ(), firework);
                level().addFreshEntity(rocket);
                level().broadcastEntityEvent(rocket, (byte) 17);
                // The rocket is removed in the same tick, so no rocket flies; it exists only to
                // carry the event.
                rocket.discard();
            }

            // Firing the last rocket ends the flight on the server: a sphere burst at the current
            // position, then the drop and discard.
            if (itemsToEject.isEmpty() && !level().isClientSide) {
                // 所有烟花发射完成，触发爆炸效果
                triggerAirburstExplosion(position(), 0.5f, 0.1f);
                if (shouldDropOnHit) {
                    dropBundleAfterFire();
                }
                discard();
            }
        }

        // 烟花推进：水平加速，垂直衰减并略微上浮
        if (!this.horizontalCollision) {
            Vec3 v = getDeltaMovement();
            setDeltaMovement(v.multiply(1.01, 0.95, 1.01).add(0.0, 0.01, 0.0));
        }

        // 客户端视觉效果
        if (level().isClientSide) {
            // Particles drift downward at half the current vertical speed, with a small random
            // sideways spread; the launch sound repeats every tick while rockets remain.
            level().addParticle(ParticleTypes.FIREWORK, getX(), getY(), getZ(), random.nextGaussian() * 0.05, -getDeltaMovement().y * 0.5, random.nextGaussian() * 0.05);
            level().playSound(this, getX(), getY(), getZ(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.AMBIENT, 1.5f, 1f);
        }
    }

    @Override
    protected void afterHitBlock(BlockHitResult blockHit) {
        // The removed check stops a second ending once the projectile has already been discarded.
        if (this.isRemoved()) return;
        if (!level().isClientSide) {
            // While the bounce counter is positive this method does nothing; a missing key counts
            // as 0.
            int bounceLeft = this.getPersistentData().getIntOr("mafishcrossbow_bounceLeft", 0);
            if (bounceLeft <= 0) {
                // Reflects the flight direction off the hit face; falling straight onto a floor,
                // (0,-1,0) reflects to (0,1,0).
                Vec3 shootDir = reflectDir(blockHit.getDirection().getUnitVec3());
                double verticalComponent = Math.abs(shootDir.y);

                // Near vertical (within about 10 degrees, since acos 0.985 is about 9.9 degrees),
                // the cone's yaw spread has little effect, because yRot leaves a vertical vector
                // unchanged; such hits burst in a hemisphere off the face instead.
                if (verticalComponent > 0.985) {
                    Vec3 normal = blockHit.getDirection().getUnitVec3();
                    triggerHemisphereExplosion(normal, blockHit.getLocation(), 0.5f, 0.1f);
                    if (!level().isClientSide && shouldDropOnHit) {
                        dropBundleAfterFire();
                    }
                    discard();
                } else {
                    explodeAndCleanup(shootDir, blockHit.getLocation());
                }
            }
        }
    }

    @Override
    protected void afterHitEntity(EntityHitResult entityHit) {
        if (this.isRemoved()) return;
        if (!level().isClientSide) {
            int bounceLeft = this.getPersistentData().getIntOr("mafishcrossbow_bounceLeft", 0);
            if (bounceLeft <= 0) {
                // The normal points from the target's position toward the projectile, and the
                // burst is centred on the target's position rather than the contact point.
                Vec3 normal = position().subtract(entityHit.getEntity().position()).normalize();
                Vec3 shootDir = reflectDir(normal);
                explodeAndCleanup(shootDir, entityHit.getEntity().position());
            }
        }
    }

    /**
     * Reflection r = d - 2(d·n)n of the normalised velocity, which needs n of unit length. For
     * example, d = (0.707,-0.707,0) off n = (0,1,0) gives (0.707,0.707,0).
     */
    private Vec3 reflectDir(Vec3 normal) {
        Vec3 incoming = getDeltaMovement().normalize();
        return incoming.subtract(normal.scale(2 * incoming.dot(normal)));
    }

    /**
     * Shared ending for cone bursts: fire, drop the emptied bundle unless dropping is off, then
     * discard.
     */
    private void explodeAndCleanup(Vec3 baseDir, Vec3 hitPos) {
        triggerRandomExplosion(baseDir, hitPos, 0.5f, 0.1f);
        if (!level().isClientSide && shouldDropOnHit) {
            dropBundleAfterFire();
        }
        discard();
    }

    /**
     * Per-rocket delay in ticks from the flight duration: flight 1 gives 8, flight 3 gives 16, and
     * a rocket without the component gives 4.
     */
    private static int lifeFor(ItemStack rocket) {
        Fireworks fw = rocket.get(DataComponents.FIREWORKS);
        int flight = fw != null ? fw.flightDuration() : 0;
        return (flight + 1) * 4; // 每个烟花的飞行时间
    }


    // 圆锥散射爆发：优先取原始内容备份，否则取 Bundle 内容；逐个生成子弹
    private void triggerRandomExplosion(Vec3 shootDir, Vec3 hitPos, float speedModify, float extraSpeed) {
        if (level().isClientSide) return;

        // The bundle item goes to the projectile strategy, and its BOWLEFT and BOWRIGHT levels
        // steer every shot.
        ItemStack bundle = getItem();

        BundleContents bundleContents = originalContents;
        if (bundleContents == null) {
            bundleContents = bundle.get(DataComponents.BUNDLE_CONTENTS);
        }

        if (bundleContents == null || bundleContents.isEmpty()) return;


        // 从 Bundle 的 contents 里取出所有子弹（逐个展开 count）
        List<ItemStack> contents = StreamSupport.stream(bundleContents.items().spliterator(), false)
                .flatMap(s -> Stream.generate(s::copy).limit(s.getCount()))
                .filter(s -> !s.isEmpty())
                .toList();

        // Every caller passes 0.5 and 0.1, so base speed is 0.85 and each shot's speed lies
        // between 0.68 and 1.0625.
        double baseSpeed = 1.5f * speedModify + extraSpeed;
        var rand = level().random;

        // contents holds one entry per unit of each stack's count, each a copy of the whole stack:
        // a stack of 3 arrows gives three entries and so three projectile attempts.
        for (ItemStack ammo : contents) {
             // 均匀随机圆锥方向
            float yaw = (rand.nextFloat() - 0.5f) * 2f * YAW_SPREAD_DEG;   // [-40, 40]
            float pitch = (rand.nextFloat() - 0.5f) * 2f * PITCH_SPREAD_DEG; // [-40, 40]
            // Both rotations turn about world axes, so the shape of the spread depends on
            // shootDir's heading; for a direction along X, the xRot step leaves it unchanged.
            Vec3 fireDir = shootDir.yRot((float) Math.toRadians(yaw)).xRot((float) Math.toRadians(pitch)).normalize();

            double speed = baseSpeed * Mth.lerp(rand.nextDouble(), SPEED_MIN, SPEED_MAX);

            // 计算 infinity 源（实体自身 OR bore burst 标记）
            boolean hasInfinitySource = InfinityHelper.hasInfinitySource(this)
                    || this.getPersistentData().getBooleanOr("mafishcrossbow_bore_burst_infinity", false);

            // 处理炮台标记的传递
            UUID turretUUID = null;
            String turretDimension = null;
            CompoundTag persistentData = this.getPersistentData();
            // Turret fields pass on only when turret_fired is set. Without both UUID halves
            // turretUUID stays null, a missing dimension stays null, and the log line runs once
            // per ammo entry.
            if (persistentData.getBooleanOr("turret_fired", false)) {
                if (persistentData.contains("turret_uuid_most") && persistentData.contains("turret_uuid_least")) {
                    long most = persistentData.getLong("turret_uuid_most").orElse(0L);
                    long least = persistentData.getLong("turret_uuid_least").orElse(0L);
                    turretUUID = new UUID(most, least);
                }
                turretDimension = persistentData.getString("turret_dimension").orElse(null);
                MafishCrossbow.LOGGER.info("[Turret Ender Pearl] BundleProjectile传递炮台标记 - UUID: {}, 维度: {}", turretUUID, turretDimension);
            }

            // 构造上下文（用于配方/策略）
            StaticShooterContext ctx = new StaticShooterContext(hitPos, fireDir, this.getOwner() instanceof LivingEntity l ? l : null, hasInfinitySource, turretUUID, turretDimension);

            // Returns null when no strategy handles this ammo; that entry is then skipped and
            // nothing is fired for it.
            Projectile proj = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(level(), ctx, bundle, ammo);
            if (proj != null) {
                // Position and velocity are set after the strategy call, so they replace whatever
                // the strategy set.
                proj.setPos(hitPos.x, hitPos.y, hitPos.z);
                proj.setDeltaMovement(fireDir.scale(speed));

                // Exactly one of BOWLEFT or BOWRIGHT turns the shot 15 degrees left or right; with
                // both or neither, the shot keeps its drawn direction.
                int bowLeftLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOWLEFT, bundle);
                int bowRightLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOWRIGHT, bundle);
                if (bowLeftLevel > 0 && bowRightLevel == 0) {
                    Vec3 motion = proj.getDeltaMovement();
                    Vec3 rotatedMotion = rotateYaw(motion, -15);
                    proj.setDeltaMovement(rotatedMotion);
                } else if (bowRightLevel > 0 && bowLeftLevel == 0) {
                    Vec3 motion = proj.getDeltaMovement();
                    Vec3 rotatedMotion = rotateYaw(motion, 15);
                    proj.setDeltaMovement(rotatedMotion);
                }

                // The packet is sent only after the entity is added, so players tracking it get
                // the ammo stack, the bundle stack and its id; with either stack empty, nothing is
                // sent.
                level().addFreshEntity(proj);
                if (!ammo.isEmpty() && !getItem().isEmpty()) {
                    PacketDistributor.sendToPlayersTrackingEntity(proj, new BundleProjectileS2CPacket(ammo, getItem(), proj.getId()));
                }
            }
        }
    }

    // 沿方块表面法线方向的半球爆发
    private void triggerHemisphereExplosion(Vec3 normal, Vec3 hitPos, float speedModify, float extraSpeed) {
        if (level().isClientSide) return;

        ItemStack bundle = getItem();

        BundleContents bundleContents = originalContents;
        if (bundleContents == null) {
            bundleContents = bundle.get(DataComponents.BUNDLE_CONTENTS);
        }

        if (bundleContents == null || bundleContents.isEmpty()) return;


        List<ItemStack> contents = StreamSupport.stream(bundleContents.items().spliterator(), false).flatMap(s -> Stream.generate(s::copy).limit(s.getCount())).filter(s -> !s.isEmpty()).toList();

        var rand = level().random;
        double baseSpeed = 1.5f * speedModify + extraSpeed;
        for (ItemStack ammo : contents) {
            // 生成半球方向：与法线点积为正（指向半球）
            Vec3 fireDir = null;
            // Rejection sampling: points outside the unit ball or within 0.1 of its centre are
            // redrawn and the rest normalised, giving uniform directions. Only those on the
            // normal's side are kept, so about a quarter of draws succeed (pi/6 of the cube, then
            // halved).
            while (fireDir == null) {
                double x = rand.nextDouble() * 2 - 1;
                double y = rand.nextDouble() * 2 - 1;
                double z = rand.nextDouble() * 2 - 1;
                double lengthSquared = x * x + y * y + z * z;
                if (lengthSquared > 1 || lengthSquared < 0.01) continue;
                double invLength = 1 / Math.sqrt(lengthSquared);
                Vec3 candidateDir = new Vec3(x * invLength, y * invLength, z * invLength);
                if (candidateDir.dot(normal) > 0) {
                    fireDir = candidateDir;
                }
            }

            double speed = baseSpeed * Mth.lerp(rand.nextDouble(), SPEED_MIN, SPEED_MAX);

            boolean hasInfinitySource = InfinityHelper.hasInfinitySource(this)
                    || this.getPersistentData().getBooleanOr("mafishcrossbow_bore_burst_infinity", false);

            // Unlike the cone burst, this context is built without turret data.
            StaticShooterContext ctx = new StaticShooterContext(hitPos, fireDir, this.getOwner() instanceof LivingEntity l ? l : null, hasInfinitySource);
            Projectile proj = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(level(), ctx, bundle, ammo);

            if (proj != null) {
                proj.setPos(hitPos.x, hitPos.y, hitPos.z);
                proj.setDeltaMovement(fireDir.scale(speed));

                int bowLeftLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOWLEFT, bundle);
                int bowRightLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOWRIGHT, bundle);
                if (bowLeftLevel > 0 && bowRightLevel == 0) {
                    Vec3 motion = proj.getDeltaMovement();
                    Vec3 rotatedMotion = rotateYaw(motion, -15);
                    proj.setDeltaMovement(rotatedMotion);
                } else if (bowRightLevel > 0 && bowLeftLevel == 0) {
                    Vec3 motion = proj.getDeltaMovement();
                    Vec3 rotatedMotion = rotateYaw(motion, 15);
                    proj.setDeltaMovement(rotatedMotion);
                }

                level().addFreshEntity(proj);
                if (!ammo.isEmpty() && !getItem().isEmpty()) {
                    PacketDistributor.sendToPlayersTrackingEntity(proj, new BundleProjectileS2CPacket(ammo, getItem(), proj.getId()));
                }
            }
        }
    }

    // 空中爆炸的均匀球面爆发
    private void triggerAirburstExplosion(Vec3 center, float speedModify, float extraSpeed) {
        if (level().isClientSide) return;

        ItemStack bundle = getItem();
        BundleContents bundleContents = originalContents;
        if (bundleContents == null) {
            bundleContents = bundle.get(DataComponents.BUNDLE_CONTENTS);
        }

        if (bundleContents == null || bundleContents.isEmpty()) return;

        List<ItemStack> contents = StreamSupport.stream(bundleContents.items().spliterator(), false).flatMap(s -> Stream.generate(s::copy).limit(s.getCount())).filter(s -> !s.isEmpty()).toList();

        var rand = level().random;
        double baseSpeed = 1.5f * speedModify + extraSpeed;
        for (ItemStack ammo : contents) {
            // 生成均匀球面方向
            double x, y, z, lengthSquared;
            // The same sampling without the hemisphere test keeps about half of the draws, and the
            // burst covers the whole sphere.
            do {
                x = rand.nextDouble() * 2 - 1;
                y = rand.nextDouble() * 2 - 1;
                z = rand.nextDouble() * 2 - 1;
                lengthSquared = x * x + y * y + z * z;
            } while (lengthSquared > 1 || lengthSquared < 0.01);
            double invLength = 1 / Math.sqrt(lengthSquared);
            Vec3 fireDir = new Vec3(x * invLength, y * invLength, z * invLength);

            double speed = baseSpeed * Mth.lerp(rand.nextDouble(), SPEED_MIN, SPEED_MAX);

            boolean hasInfinitySource = InfinityHelper.hasInfinitySource(this)
                    || this.getPersistentData().getBooleanOr("mafishcrossbow_bore_burst_infinity", false);

            // Centred on the entity's own position, where the last rocket fired.
            StaticShooterContext ctx = new StaticShooterContext(center, fireDir, this.getOwner() instanceof LivingEntity l ? l : null, hasInfinitySource);
            Projectile proj = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(level(), ctx, bundle, ammo);
            if (proj != null) {
                proj.setPos(center.x, center.y, center.z);
                proj.setDeltaMovement(fireDir.scale(speed));

                int bowLeftLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOWLEFT, bundle);
                int bowRightLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BOWRIGHT, bundle);
                if (bowLeftLevel > 0 && bowRightLevel == 0) {
                    Vec3 motion = proj.getDeltaMovement();
                    Vec3 rotatedMotion = rotateYaw(motion, -15);
                    proj.setDeltaMovement(rotatedMotion);
                } else if (bowRightLevel > 0 && bowLeftLevel == 0) {
                    Vec3 motion = proj.getDeltaMovement();
                    Vec3 rotatedMotion = rotateYaw(motion, 15);
                    proj.setDeltaMovement(rotatedMotion);
                }

                level().addFreshEntity(proj);
                if (!ammo.isEmpty() && !getItem().isEmpty()) {
                    PacketDistributor.sendToPlayersTrackingEntity(proj, new BundleProjectileS2CPacket(ammo, getItem(), proj.getId()));
                }
            }
        }
    }

    /**
     * 在弹夹烧尽后掉落空弹夹
     */
    private void dropBundleAfterFire() {
        ItemStack original = getItem();
        // Nothing drops if the item slot is empty; the drop is a copy with its contents cleared,
        // so the fired items are not dropped a second time.
        if (original.isEmpty()) return;

        // 创建清空内容的Bundle副本
        ItemStack dropped = original.copy();
        dropped.set(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);

        level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), dropped));
    }

// --------- 工具 ---------
// 以 Yaw 旋转方向（正值向右，负值向左）

    /**
     * 按Yaw角二维旋转一个向量（仅水平轴）
     *
     * @param vec    原方向向量
     * @param degree Yaw 角（度）：负=向左偏，正=向右偏
     * @return 旋转后的方向向量
     */
    private Vec3 rotateYaw(Vec3 vec, float degree) {
        // Plain rotation in the XZ plane that keeps y and the vector's length. For example,
        // (0,0,1) at +15 gives about (-0.259, 0, 0.966).
        float radians = (float) Math.toRadians(degree);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);

        // Yaw 矩阵: 只影响 X/Z，不影响 Y
        double newX = vec.x * cos - vec.z * sin;
        double newZ = vec.x * sin + vec.z * cos;

        return new Vec3(newX, vec.y, newZ);
    }


    // --------- 数据持久化 ---------
    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);

        // An empty item is saved as a plain bundle, so loading always finds one.
        ItemStack itemToSave = getItem();
        if (itemToSave.isEmpty()) {
            itemToSave = new ItemStack(Items.BUNDLE);
        }

        out.store(TAG_BUNDLE, ItemStack.CODEC, itemToSave);

        // The backup is preferred; otherwise the item's own contents go under the same key, so
        // loading restores one or the other.
        if (originalContents != null) {
            out.store(TAG_BUNDLE_CONTENTS, BundleContents.CODEC, originalContents);
        } else {
            // 备份内容
            BundleContents bundleContents = itemToSave.get(DataComponents.BUNDLE_CONTENTS);
            if (bundleContents != null) {
                out.store(TAG_BUNDLE_CONTENTS, BundleContents.CODEC, bundleContents);
            }
        }
        out.putBoolean(TAG_DROP, shouldDropOnHit);
        out.putInt(TAG_ROCKET_AGE, rocketAge);
        out.putInt(TAG_LIFETIME, lifetime);
        out.putBoolean(TAG_INITIALIZED, hasBeenInitialized);

        // Each entry keeps its absolute countdown, and rocketAge is saved too, so the schedule
        // resumes where it stopped.
        ValueOutput.ValueOutputList list = out.childrenList(TAG_EJECT_QUEUE);
        for (ItemToEject item : itemsToEject) {
            ValueOutput entry = list.addChild();
            entry.putInt("Countdown", item.countdown());
            entry.store("Firework", ItemStack.CODEC, item.firework());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        ItemStack bundle = in.read(TAG_BUNDLE, ItemStack.CODEC)
                .orElse(new ItemStack(Items.BUNDLE));

        if (bundle.isEmpty()) {
            bundle = new ItemStack(Items.BUNDLE);
        }

        // A saved backup replaces the bundle's contents and becomes originalContents; without one,
        // originalContents keeps its current value and bursts fall back to the item.
        Optional<BundleContents> backupContents = in.read(TAG_BUNDLE_CONTENTS, BundleContents.CODEC);
        if (backupContents.isPresent()) {
            originalContents = backupContents.get();
            bundle.set(DataComponents.BUNDLE_CONTENTS, originalContents);
        }

        // setItem runs after the superclass read, so this bundle is the item that stays.
        super.readAdditionalSaveData(in);
        this.setItem(bundle);
        // Missing keys give dropping on, ages of zero and not initialised.
        this.shouldDropOnHit = in.getBooleanOr(TAG_DROP, true);
        this.rocketAge = in.getIntOr(TAG_ROCKET_AGE, 0);
        this.lifetime = in.getIntOr(TAG_LIFETIME, 0);
        this.hasBeenInitialized = in.getBooleanOr(TAG_INITIALIZED, false);

        // Cleared first, so loaded entries never pile onto entries already queued.
        itemsToEject.clear();

        in.childrenList(TAG_EJECT_QUEUE).ifPresent(list -> {
            for (ValueInput entry : list) {
                // A missing countdown reads as 0 and fires on the first tick; a missing firework
                // reads as an empty stack.
                int countdown = entry.getIntOr("Countdown", 0);
                ItemStack firework = entry.read("Firework", ItemStack.CODEC).orElse(ItemStack.EMPTY);
                itemsToEject.add(new ItemToEject(countdown, firework));
            }
        });

    }

}
