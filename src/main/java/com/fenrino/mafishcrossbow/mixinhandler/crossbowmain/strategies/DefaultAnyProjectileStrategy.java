/*
 * Accepts any ammo and never returns null: it wraps the ammo and weapon in a generic projectile
 * owned by the shooter, with tag modifiers applied. No position or velocity is set here.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.AnyProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DefaultAnyProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        // The ammo and weapon stacks are handed to the projectile as they are, and this method
        // makes no copies.
        Projectile proj = new AnyProjectile(
                ModEntities.ANY_PROJECTILE.get(),
                context.getShooter(),
                level,
                ammo,
                weapon
        );
        proj.setOwner(context.getShooter());
        ModifierManager.applyTagModifier(proj, weapon, ammo, context);
        return proj;
    }
}
