/*
 * Contract for building the projectile a crossbow shot fires from level, shooter context, crossbow
 * stack and projectile stack.
 */
package com.fenrino.mafishcrossbow.api;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface CrossbowProjectileStrategy {
    Projectile tryHandle(Level level, ShooterContext shooter, ItemStack crossbowStack, ItemStack projectileStack);
}
