/*
 * Fires a crossbow item itself as a projectile at twice the look direction, with tag modifiers
 * applied. Non-crossbow ammo is declined, and so is a vanilla crossbow with no charged
 * projectiles.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.custom.FiredCrossbowProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class CrossbowItemProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        if (!(ammo.getItem() instanceof CrossbowItem)) return null;
        // Only the vanilla crossbow needs the charged-projectiles component; other CrossbowItem
        // types pass this check regardless.
        if (ammo.getItem() == Items.CROSSBOW && !ammo.has(DataComponents.CHARGED_PROJECTILES)) return null;
        FiredCrossbowProjectile projectile = new FiredCrossbowProjectile(level, context.getShooter(), ammo, weapon);
        // The shooter is passed only to the constructor, and this method sets no owner itself.
        projectile.setDeltaMovement(context.getLookDirection().scale(2.0));
        ModifierManager.applyTagModifier(projectile, weapon, ammo, context);
        return projectile;
    }
}
