/*
 * Builds a Projectile for a level from a living shooter and the weapon stack it uses.
 */
package com.fenrino.mafishcrossbow.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface ThrowableFactory {
    Projectile create(Level level, LivingEntity shooter, ItemStack weapon);
}
