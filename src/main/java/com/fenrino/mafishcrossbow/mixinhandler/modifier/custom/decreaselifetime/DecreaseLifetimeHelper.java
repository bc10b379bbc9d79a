/*
 * Shortens a maximum lifetime by 30% per level of "mafishcrossbow_decrease_lifetime", on the
 * server only. A null tag and the client side both get the base value back unchanged.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.decreaselifetime;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class DecreaseLifetimeHelper {
    /**
     * 根据减少生存时间附魔等级修改实体的最大生存时间
     * @param entity 实体
     * @param baseLifetime 原始最大生存时间
     * @param tag 实体的NBT数据
     * @return 修改后的最大生存时间
     */
    public static int modifyMaxLifetime(Entity entity, int baseLifetime, CompoundTag tag) {
        if (tag == null || entity.level().isClientSide()) {
            return baseLifetime;
        }
        
        int level = tag.getIntOr("mafishcrossbow_decrease_lifetime", 0);
        if (level > 0) {
            // 每个等级减少30%的生存时间，最少1刻
            float multiplier = 1.0F - (0.3F * level);
            // The cast truncates toward zero. From level 4 the multiplier is negative (about
            // -0.2), so the product is negative and the floor of 1 tick is what keeps the result
            // positive.
            return Math.max(1, (int) (baseLifetime * multiplier));
        }
        
        return baseLifetime;
    }
}
