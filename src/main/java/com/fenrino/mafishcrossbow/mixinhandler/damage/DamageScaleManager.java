package com.fenrino.mafishcrossbow.mixinhandler.damage;

import com.fenrino.mafishcrossbow.network.DamageScalePacket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Manages damage scales for projectile entities
 */
public class DamageScaleManager {
    // Damage scales keyed by entity id
    private static final Map<Integer, Float> entityDamageScales = new ConcurrentHashMap<>();
    
    /**
     * Updates damage scale for an entity based on its NBT data
     */
    public static void updateDamageScale(Entity entity) {
        // The scale is computed only on the server. Clients receive it through the packet below.
        if (entity.level().isClientSide()) {
            return;
        }
        
        CompoundTag data = entity.getPersistentData();
        int increaseLevel = data.getIntOr("mafishcrossbow_increasedamage", 0);
        int decreaseLevel = data.getIntOr("mafishcrossbow_decreasedamage", 0);
        
        // Calculate combined damage scale using gentler curves
        float scale = 1.0f;
        
        // Increase-damage enchantment: 50% per level
        if (increaseLevel > 0) {
            // Linear growth: level 1 gives 1.5, level 2 gives 2.0.
            scale *= (1.0f + (0.5f * increaseLevel));
        }
        
        // Decrease-damage enchantment: levels of 81 and above hit the floor
        if (decreaseLevel > 0) {
            // Level 81 in the curve below would also give 1 - 0.9 = 0.1, so the floor joins the
            // curve without a jump.
            if (decreaseLevel >= 81) {
                // Maximum decrease: 10% damage
                scale *= 0.1f;
            } else {
                // Gentler decay: scale from 1.0 to 0.1 using power curve < 1.0
                float t = (float) decreaseLevel / 81.0f;
                // Level 1 gives t ≈ 0.0123 and t^0.178 ≈ 0.457, so the scale is ≈ 0.59. Both
                // factors multiply, so increase 2 with decrease 1 gives ≈ 1.18.
                scale *= (1.0f - (0.9f * (float) Math.pow(t, 0.178))); // 10% to 100% damage
            }
        }
        
        // Only store non-default scales to save memory
        if (Math.abs(scale - 1.0f) > 0.001f) {
            entityDamageScales.put(entity.getId(), scale);
        } else {
            entityDamageScales.remove(entity.getId());
        }
        
        // Send to clients tracking this entity
        if (entity.level() instanceof ServerLevel) {
            // The packet is sent even when the scale is default, so it carries 1.0 in that case.
            PacketDistributor.sendToPlayersTrackingEntity(entity,
                new DamageScalePacket(entity.getId(), scale));
        }
    }
    
    /**
     * Gets the damage scale for an entity
     */
    public static float getDamageScale(int entityId) {
        // Ids with no entry, including cleared ones, read as 1.0.
        return entityDamageScales.getOrDefault(entityId, 1.0f);
    }
    
    /**
     * Sets the damage scale for an entity
     */
    public static void setScale(int entityId, float scale) {
        // Same threshold as updateDamageScale, so a default scale is never stored.
        if (Math.abs(scale - 1.0f) > 0.001f) {
            entityDamageScales.put(entityId, scale);
        } else {
            entityDamageScales.remove(entityId);
        }
    }
    
    /**
     * Removes damage scale for an entity (cleanup)
     */
    public static void clearScale(int entityId) {
        entityDamageScales.remove(entityId);
    }
    
    /**
     * Clears all damage scales (for cleanup)
     */
    public static void clearAll() {
        entityDamageScales.clear();
    }
}
