/*
 * Supplies a ShooterContext whose position and direction are fixed at construction, independent of
 * any entity's eyes or facing. It also carries an infinite-ammo flag and an optional turret
 * identity made of a UUID and a dimension string. Callers can read these through the extra
 * getters, which the ShooterContext methods do not expose.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt;

import com.fenrino.mafishcrossbow.api.ShooterContext;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

// 固定位置与方向的上下文，支持无玩家实体的射击
public class StaticShooterContext implements ShooterContext {
    private final Vec3 pos;
    private final Vec3 dir;
    /**
     * Passed straight through getShooter, so users of this context may receive null.
     */
    @Nullable
    private final LivingEntity shooter;
    private final boolean hasInfinitySource; // 标记是否有无限弹药源
    @Nullable
    private final UUID turretUUID; // 炮塔 UUID
    @Nullable
    private final String turretDimension; // 炮塔所在维度

    /**
     * Same as passing false for the infinite-source flag and null for both turret fields.
     */
    public StaticShooterContext(Vec3 pos, Vec3 dir, @Nullable LivingEntity shooter) {
        this(pos, dir, shooter, false, null, null);
    }

    /**
     * Leaves both turret fields null, so hasTurretSource reports false.
     */
    public StaticShooterContext(Vec3 pos, Vec3 dir, @Nullable LivingEntity shooter, boolean hasInfinitySource) {
        this(pos, dir, shooter, hasInfinitySource, null, null);
    }

    public StaticShooterContext(Vec3 pos, Vec3 dir, @Nullable LivingEntity shooter, boolean hasInfinitySource,
                               @Nullable UUID turretUUID, @Nullable String turretDimension) {
        this.pos = pos;
        this.dir = dir;
        this.shooter = shooter;
        this.hasInfinitySource = hasInfinitySource;
        this.turretUUID = turretUUID;
        this.turretDimension = turretDimension;
    }

    @Override
    public Vec3 getPosition() {
        return pos;
    }

    @Override
    public Vec3 getLookDirection() {
        return dir;
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    public boolean hasInfinitySource() {
        return hasInfinitySource;
    }

    @Nullable
    public UUID getTurretUUID() {
        return turretUUID;
    }

    @Nullable
    public String getTurretDimension() {
        return turretDimension;
    }

    /**
     * Needs both the UUID and the dimension. A context built with a UUID but a null dimension
     * reports false.
     */
    public boolean hasTurretSource() {
        return turretUUID != null && turretDimension != null;
    }
}
