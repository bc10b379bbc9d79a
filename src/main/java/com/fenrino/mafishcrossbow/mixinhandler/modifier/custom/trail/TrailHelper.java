package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.trail;

import com.fenrino.mafishcrossbow.entity.TrailEntity;

import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class TrailHelper {
    /**
     * Spawns trail particles for any entity based on its NBT data or TrailEntity type
     * @param entity The entity to spawn trail particles for
     */
    public static void spawnTrailParticles(Entity entity) {
        Level level = entity.level();
        // Particles are added only on the client side, so the server returns at once.
        if (!level.isClientSide()) return;

        CompoundTag tag = entity.getPersistentData();

        // Read the trail type from NBT tags first
        String trailType = tag.getStringOr("mafishcrossbow_trail_type","none");

        // If entity is TrailEntity, get trail type from it (overrides NBT if available)
        if (entity instanceof TrailEntity trailEntity) {
            // For a TrailEntity its own type always wins over the NBT value.
            trailType = trailEntity.getTrailType();
        }

        // An empty type or "none" means no trail.
        if (trailType.isEmpty() || trailType.equals("none")) return;

        double x = entity.getX();
        double y = entity.getY();
        double z = entity.getZ();

        // Spawn particles based on trail type
        ParticleOptions particleType = switch (trailType) {
            case "normal", "dust", "custom" -> {
                // Colours are packed RGB ints. The defaults apply when the tag lacks them.
                int from = tag.getIntOr("mafishcrossbow_trail_color_from", 0xFFFFFF);
                int to = tag.getIntOr("mafishcrossbow_trail_color_to", 0xB7E3FF);
                float scale = 1.0f;
                yield new DustColorTransitionOptions(from, to, scale);
            }
            case "spark" -> ParticleTypes.CRIT;
            case "smoke" -> ParticleTypes.SMOKE;
            // UNDERWATER serves only as a marker for unknown types. The check below filters it
            // out, so it is never spawned.
            default -> ParticleTypes.UNDERWATER; // Invalid value, no particles
        };

        if (particleType != ParticleTypes.UNDERWATER) {
            // Adds one particle per call at the current position, with zero velocity.
            level.addParticle(particleType, x, y, z, 0, 0, 0);
        }
    }
}
