/*
 * Turns blaze powder ammo into a flame projectile that starts at the shooter's position and flies
 * at 2.25 times the look direction. The projectile is owned by the shooter and gets tag modifiers.
 * Any other ammo returns null, meaning it is not handled here.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.BlazeFlameProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class BlazePowderProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext ctx, ItemStack weapon, ItemStack ammo) {
        if (ammo.is(Items.BLAZE_POWDER)) {
            BlazeFlameProjectile projectile = new BlazeFlameProjectile(
                    ModEntities.BLAZE_FLAME_PROJECTILE.get(),
                    ctx.getShooter(), level, ammo, ctx.getPosition()
            );
            projectile.setDeltaMovement(ctx.getLookDirection().scale(2.25));
            projectile.setOwner(ctx.getShooter());
            // Modifiers are applied last, after velocity and owner are set, so any change they
            // make to those values is not overwritten by this method.
            ModifierManager.applyTagModifier(projectile, weapon, ammo, ctx);
            return projectile;
        }
        return null;
    }
}
