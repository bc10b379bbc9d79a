/*
 * Callback that adjusts a fired projectile entity using the crossbow stack, projectile stack and
 * shooter context.
 */
package com.fenrino.mafishcrossbow.api;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface EntityModifier {
    void apply(Entity projectile, ItemStack crossbowStack, ItemStack projectileStack, ShooterContext shooter);
}
