/*
 * Decides whether a spawned entity counts as Infinity-fired and, if it is a projectile, flags it
 * through InfinityHelper. Three sources are checked in order, and the first true one wins: the
 * weapon's Infinity level, then a StaticShooterContext's own source flag, then a flag already on
 * the projectile.
 */
package com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity;

import com.fenrino.mafishcrossbow.api.EntityModifier;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.entity.custom.FiredCrossbowProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

public class InfinityModifier implements EntityModifier {
    @Override
    public void apply(Entity entity, ItemStack weapon, ItemStack ammo, ShooterContext context) {
        boolean hasInfinity = ModEnchantmentHelper.getEnchantmentLevel(Enchantments.INFINITY, weapon) > 0;
        
        if (!hasInfinity && context instanceof StaticShooterContext staticContext) {
            hasInfinity = staticContext.hasInfinitySource();
        }
        
        if (!hasInfinity && entity instanceof Projectile projectile) {
            hasInfinity = InfinityHelper.hasInfinitySource(projectile);
        }
        
        // A non-projectile entity gets nothing, even with Infinity. The FiredCrossbowProjectile
        // and shell checks below are reached only for entities that are also Projectiles.
        if (hasInfinity && entity instanceof Projectile projectile) {
            InfinityHelper.markAsInfinitySource(projectile);
            
            if (entity instanceof FiredCrossbowProjectile newFiredCrossbow) {
                newFiredCrossbow.setSourceHasInfinity(true);
            }
            
            if (entity instanceof EntityProjectileShell<?> shell) {
                // The embedded entity is flagged as well when it is itself a Projectile. Any other
                // embedded entity is left as it is.
                Entity embedded = shell.getEmbeddedEntity();
                if (embedded instanceof Projectile embeddedProjectile) {
                    InfinityHelper.markAsInfinitySource(embeddedProjectile);
                }
            }
        }
    }
}
