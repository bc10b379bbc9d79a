package com.fenrino.mafishcrossbow.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.level.Level;

/**
 * Llama spit fired by any living shooter (a ghast tear as ammo), not only by a llama.
 */
public class CustomLlamaSpitEntity extends LlamaSpit {

    public CustomLlamaSpitEntity(Level level, LivingEntity shooter) {
        super(EntityType.LLAMA_SPIT, level);
        this.setOwner(shooter);
        this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
    }
}
