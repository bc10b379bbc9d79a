/*
 * Assigns integer kill rewards to entity types. A static map is filled once at class load with
 * per-type values. getReward first checks that the entity is hostile, then looks up its type and
 * falls back to a default of 1. setReward changes that same shared map at runtime, so later
 * lookups see the new value, and hasReward and getAllRewards read it, the latter returning a copy.
 */
package com.fenrino.mafishcrossbow.towerdefense.config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Slime;

public class MobRewardConfig {

    /**
     * Keyed by entity type with one value per type; a put on an existing key replaces its reward,
     * so a later setReward overrides the values filled in below.
     */
    private static final Map<EntityType<?>, Integer> REWARD_MAP = new HashMap<>();

    // 默认奖励值（通用敌对生物）
    private static final int DEFAULT_REWARD = 1;

    static {
        // === 僵尸类 ===
        REWARD_MAP.put(EntityType.ZOMBIE, 2);
        REWARD_MAP.put(EntityType.ZOMBIE_VILLAGER, 2);
        REWARD_MAP.put(EntityType.HUSK, 2);
        REWARD_MAP.put(EntityType.DROWNED, 3);

        // === 骷髅类 ===
        REWARD_MAP.put(EntityType.SKELETON, 3);
        REWARD_MAP.put(EntityType.STRAY, 3);

        // === 蜘蛛类 ===
        REWARD_MAP.put(EntityType.SPIDER, 2);
        REWARD_MAP.put(EntityType.CAVE_SPIDER, 3);

        // === 爬行者类 ===
        REWARD_MAP.put(EntityType.CREEPER, 5);

        // === 女巫 ===
        REWARD_MAP.put(EntityType.WITCH, 6);

        // === 下界生物 ===
        REWARD_MAP.put(EntityType.BLAZE, 7);
        REWARD_MAP.put(EntityType.GHAST, 8);

        // === 末影类 ===
        REWARD_MAP.put(EntityType.ENDERMAN, 10);
        REWARD_MAP.put(EntityType.ENDERMITE, 1);
        REWARD_MAP.put(EntityType.SHULKER, 6);

        // === 猪人类 ===
        REWARD_MAP.put(EntityType.PIGLIN_BRUTE, 12);

        // === 守卫者 ===
        REWARD_MAP.put(EntityType.GUARDIAN, 6);  // 普通守卫者
        REWARD_MAP.put(EntityType.ELDER_GUARDIAN, 20);  // 远古守卫者（Boss级）

        // === 蠹虫 ===
        REWARD_MAP.put(EntityType.SILVERFISH, 1);

        // === 史莱姆 ===
        REWARD_MAP.put(EntityType.SLIME, 1);
        REWARD_MAP.put(EntityType.MAGMA_CUBE, 2);

        // === 恼鬼 ===
        REWARD_MAP.put(EntityType.VEX, 3);

        // === 劫掠者 ===
        REWARD_MAP.put(EntityType.PILLAGER, 4);
        REWARD_MAP.put(EntityType.VINDICATOR, 5);
        REWARD_MAP.put(EntityType.EVOKER, 8);

        // === 掠夺兽 ===
        REWARD_MAP.put(EntityType.RAVAGER, 15);

        // === 猪灵 ===
        REWARD_MAP.put(EntityType.HOGLIN, 7);
        REWARD_MAP.put(EntityType.ZOGLIN, 7);
        REWARD_MAP.put(EntityType.PIGLIN, 3);
        REWARD_MAP.put(EntityType.ZOMBIFIED_PIGLIN, 3);

        // === 幻翼 ===
        REWARD_MAP.put(EntityType.PHANTOM, 4);

        // === Boss ===
        REWARD_MAP.put(EntityType.WITHER, 50);        // 凋灵 Boss
        REWARD_MAP.put(EntityType.ENDER_DRAGON, 100); // 末影龙 Boss
        REWARD_MAP.put(EntityType.WARDEN, 15);        // 监守者
    }

    /**
     * 获取生物击杀奖励
     */
    public static int getReward(LivingEntity entity) {
        // The hostility gate runs before the map lookup, so a non-hostile mob returns 0 even if
        // setReward gave its type an entry.
        if (!isHostileMob(entity)) {
            return 0; // 非敌对生物不给奖励
        }
        // Example: a zombie yields 2, an ender dragon 100, and a hostile type with no entry yields
        // the default 1.
        return REWARD_MAP.getOrDefault(entity.getType(), DEFAULT_REWARD);
    }

    /**
     * 判断是否为敌对生物（只有敌对生物才有奖励）
     */
    private static boolean isHostileMob(LivingEntity entity) {
        return entity instanceof Monster ||
                entity instanceof Enemy ||
                entity instanceof EnderDragon ||
                entity instanceof Slime;
    }

    /**
     * 设置生物奖励值（支持运行时修改）
     */
    public static void setReward(EntityType<?> entityType, int reward) {
        REWARD_MAP.put(entityType, reward);
    }

    /**
     * 获取默认奖励值
     */
    public static int getDefaultReward() {
        return DEFAULT_REWARD;
    }

    /**
     * 检查一个生物类型是否有特定奖励配置
     */
    public static boolean hasReward(EntityType<?> entityType) {
        // True only for explicit entries, not for types that fall back to the default, and it does
        // not apply the hostility check.
        return REWARD_MAP.containsKey(entityType);
    }

    /**
     * 获取所有配置的奖励（返回副本）
     */
    public static Map<EntityType<?>, Integer> getAllRewards() {
        // Edits to the returned map do not reach the configuration, and later setReward calls do
        // not show up in a copy taken earlier.
        return new HashMap<>(REWARD_MAP);
    }
}
