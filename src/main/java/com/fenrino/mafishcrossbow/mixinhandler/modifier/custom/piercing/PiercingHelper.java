/*
 * Tracks piercing state for each projectile in its persistent NBT: a level and an int array of the
 * entity ids it has already pierced, which these helpers read, append to and count. A second layer
 * decides whether a pending discard of a throwable or wind-charge projectile should be cancelled.
 * It does this from an in-memory flag that markEntityHit sets after an entity hit, together with
 * the recorded hit count. The flag map has weak keys, and a thread-local guard makes
 * shouldCancelDiscard answer false to any call nested inside its own check.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.piercing;

import com.fenrino.mafishcrossbow.entity.TrailEntity;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.windcharge.AbstractWindCharge;

public class PiercingHelper {

    /**
     * 检查弹射物是否有穿透标记
     */
    public static boolean hasPiercingTag(Entity projectile) {
        CompoundTag tag = projectile.getPersistentData();
        return tag.contains("mafishcrossbow_piercing_level");
    }

    /**
     * 获取穿透等级
     */
    public static int getPiercingLevel(Entity projectile) {
        CompoundTag tag = projectile.getPersistentData();
        // A missing key yields 0, so an untagged projectile reads as level 0.
        return tag.getIntOr("mafishcrossbow_piercing_level", 0);
    }

    /**
     * 检查是否已穿透过该实体
     */
    public static boolean hasAlreadyPierced(Entity projectile, int targetId) {
        CompoundTag tag = projectile.getPersistentData();
        // A missing array reads as empty, so nothing counts as pierced until PiercingModifier or
        // recordPiercedEntity writes it.
        int[] piercedEntities = tag.getIntArray("mafishcrossbow_pierced_entities").orElse(new int[0]);
        return Arrays.stream(piercedEntities).anyMatch(id -> id == targetId);
    }

    /**
     * 记录已穿透的实体
     */
    public static void recordPiercedEntity(Entity projectile, int entityId) {
        CompoundTag tag = projectile.getPersistentData();
        int[] piercedEntities = tag.getIntArray("mafishcrossbow_pierced_entities").orElse(new int[0]);
        // Copies into an array one longer and writes it back; ids are appended without a duplicate
        // check, so callers test hasAlreadyPierced first when each entity should count once.
        int[] newArray = Arrays.copyOf(piercedEntities, piercedEntities.length + 1);
        newArray[piercedEntities.length] = entityId;
        tag.putIntArray("mafishcrossbow_pierced_entities", newArray);
    }

    /**
     * 检查穿透次数是否已达上限
     */
    public static boolean shouldDiscardAfterHit(Entity projectile) {
        if (!hasPiercingTag(projectile)) {
            return true;
        }

        int piercingLevel = getPiercingLevel(projectile);
        CompoundTag tag = projectile.getPersistentData();
        int[] piercedEntities = tag.getIntArray("mafishcrossbow_pierced_entities").orElse(new int[0]);

        // Allows level + 1 hits in all: with level 2 the projectile is kept after the first and
        // second recorded ids and is discarded once the array holds 3; an untagged projectile is
        // discarded after any hit.
        return piercedEntities.length >= piercingLevel + 1;
    }

    /**
     * 检查是否应该穿透该实体
     */
    public static boolean shouldPierceEntity(Entity projectile, Entity target) {
        if (!hasPiercingTag(projectile)) {
            return false;
        }

        int targetId = target.getId();

        // An id already in the list is not pierced again, so one projectile cannot count the same
        // target twice.
        if (hasAlreadyPierced(projectile, targetId)) {
            return false;
        }

        return true;
    }

    /**
     * 获取已穿透的实体数量
     */
    public static int getPiercedEntityCount(Entity projectile) {
        CompoundTag tag = projectile.getPersistentData();
        int[] piercedEntities = tag.getIntArray("mafishcrossbow_pierced_entities").orElse(new int[0]);
        return piercedEntities.length;
    }

    // 【阻止 discard() 的机制】
    private static final ThreadLocal<Boolean> inPiercingCheck = ThreadLocal.withInitial(() -> false);

    // 使用弱引用Map记录状态
    // 键：Projectile对象，值：是否刚穿透实体
    private static final Map<Projectile, Boolean> justHitEntityMap = new WeakHashMap<>();

    /**
     * 标记弹射物刚穿透实体（用于discard拦截判断）
     */
    public static void markEntityHit(Projectile projectile) {
        justHitEntityMap.put(projectile, true);
    }

    /**
     * 清除标记（弹射物即将被discard时）
     */
    public static void clearEntityHitFlag(Projectile projectile) {
        justHitEntityMap.remove(projectile);
    }

    /**
     * 检查是否应该取消弹射物的discard
     * 只在弹射物刚穿透实体后判断
     */
    public static boolean shouldCancelDiscard(Entity entity) {
        // 防止嵌套调用
        if (inPiercingCheck.get()) {
            return false;
        }

        // 必须是弹射物
        if (!(entity instanceof Projectile projectile)) {
            return false;
        }

        // 排除不应该被穿透处理的类型
        if (projectile instanceof AbstractArrow) {
            return false;
        }
        if (projectile instanceof ThrownTrident) {
            return false;
        }
        if (projectile instanceof TrailEntity) {
            return false;
        }

        // 检查是否是允许穿透的类型
        boolean isThrowableProjectile = projectile instanceof ThrowableProjectile;
        boolean isWindCharge = projectile instanceof AbstractWindCharge;

        if (!isThrowableProjectile && !isWindCharge) {
            return false;
        }

        // 如果没有穿透标记，不处理
        if (!hasPiercingTag(projectile)) {
            return false;
        }

        // 只有在刚穿透实体后才检查穿透状态
        boolean justHitEntity = justHitEntityMap.getOrDefault(projectile, false);
        if (!justHitEntity) {
            // 没有刚穿透实体，允许正常discard（打到方块等）
            return false;
        }

        // 刚穿透了实体，检查是否应该继续穿透
        inPiercingCheck.set(true);
        try {
            // 检查穿透次数是否已满（达到最大穿透次数则返回true）
            if (!shouldDiscardAfterHit(projectile)) {
                // The flag stays set on this path, so the next discard check repeats the count
                // test.
                return true; // 应该继续穿透，阻止 discard()
            } else {
                // Clearing once the limit is reached leaves no entry behind for the discarded
                // projectile.
                justHitEntityMap.remove(projectile);
                return false; // 穿透次数已满，允许 discard()
            }

        } finally {
            inPiercingCheck.set(false);
        }
    }
}
