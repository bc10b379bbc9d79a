/*
 * Reads and writes turret marks in a projectile's persistent data: a fired flag, the turret UUID
 * as two halves, and the dimension string. markAsTurretFired writes the marks and the getters read
 * them back. copyTurretMark uses both to carry a mark from one projectile onto an ender pearl.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.turretenderpearl;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;

/**
 * 炮塔自动发射的末影珍珠辅助类
 * 用于标记和识别由炮塔自动发射的末影珍珠
 */
public class TurretEnderPearlHelper {

    /**
     * Keys live in the pearl's persistent data, the same ones the turret writes and
     * EnderPearlTurretHelper reads. The turret UUID is stored as two longs, its most and least
     * significant halves.
     */
    private static final String TURRET_FIRED_TAG = "turret_fired";
    private static final String TURRET_UUID_MOST_TAG = "turret_uuid_most";
    private static final String TURRET_UUID_LEAST_TAG = "turret_uuid_least";
    private static final String TURRET_DIMENSION_TAG = "turret_dimension";

    /**
     * 检查投射物是否由炮塔自动发射
     */
    public static boolean isTurretFired(Projectile projectile) {
        // An unmarked projectile reads as false because the flag defaults to false.
        return projectile.getPersistentData().getBooleanOr(TURRET_FIRED_TAG, false);
    }

    /**
     * 标记末影珍珠为炮塔发射
     * @param enderPearl 末影珍珠实体
     * @param turretUUID 炮塔方块的UUID
     * @param dimension 炮塔所在的维度
     */
    public static void markAsTurretFired(ThrownEnderpearl enderPearl, UUID turretUUID, String dimension) {
        // Any null argument writes nothing, which leaves the pearl unmarked.
        if (enderPearl == null || turretUUID == null || dimension == null) {
            return;
        }

        CompoundTag tag = enderPearl.getPersistentData();
        tag.putBoolean(TURRET_FIRED_TAG, true);
        tag.putLong(TURRET_UUID_MOST_TAG, turretUUID.getMostSignificantBits());
        tag.putLong(TURRET_UUID_LEAST_TAG, turretUUID.getLeastSignificantBits());
        tag.putString(TURRET_DIMENSION_TAG, dimension);
    }

    /**
     * 获取发射炮塔的UUID
     * @return 炮塔UUID，如果不存在则返回null
     */
    public static UUID getTurretUUID(Projectile projectile) {
        CompoundTag tag = projectile.getPersistentData();
        // Both halves must be present, so after this check the 0L fallbacks apply only when a key
        // holds a value that is not a long.
        if (!tag.contains(TURRET_UUID_MOST_TAG) || !tag.contains(TURRET_UUID_LEAST_TAG)) {
            return null;
        }

        long most = tag.getLong(TURRET_UUID_MOST_TAG).orElse(0L);
        long least = tag.getLong(TURRET_UUID_LEAST_TAG).orElse(0L);
        return new UUID(most, least);
    }

    /**
     * 获取炮塔所在的维度
     * @return 维度标识符，如果不存在则返回null
     */
    public static String getTurretDimension(Projectile projectile) {
        // Gives null when the key is absent or does not hold a string.
        return projectile.getPersistentData().getString(TURRET_DIMENSION_TAG).orElse(null);
    }

    /**
     * 将标记从一个投射物复制到另一个投射物
     */
    public static void copyTurretMark(Projectile source, Projectile target) {
        if (!isTurretFired(source)) {
            return;
        }

        // The target's fired flag is written as true by markAsTurretFired; it is not read from the
        // source.
        UUID turretUUID = getTurretUUID(source);
        String dimension = getTurretDimension(source);

        // The mark is copied only when the source also has both a UUID and a dimension and the
        // target is a ThrownEnderpearl; in every other case the target is left as it was.
        if (turretUUID != null && dimension != null && target instanceof ThrownEnderpearl enderPearl) {
            markAsTurretFired(enderPearl, turretUUID, dimension);
        }
    }
}
