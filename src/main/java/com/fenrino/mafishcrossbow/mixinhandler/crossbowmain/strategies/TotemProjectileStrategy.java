/*
 * Fires a totem of undying as a TotemProjectile wrapped in an EntityProjectileShell. The shooter,
 * the ammo stack and the context position go into the totem's constructor, and tag modifiers are
 * applied to the inner totem. The shell carries the owner, the position and the velocity. Other
 * ammo returns null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.entity.custom.TotemProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class TotemProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        if (ammo.is(Items.TOTEM_OF_UNDYING)) {
            TotemProjectile totem = new TotemProjectile(
                    ModEntities.TOTEM_PROJECTILE.get(), context.getShooter(), level, ammo, context.getPosition());
            // The inner totem and the shell are given the same velocity of 1.5 look vectors.
            totem.setDeltaMovement(context.getLookDirection().scale(1.5));
            ModifierManager.applyTagModifier(totem, weapon, ammo, context);
            EntityProjectileShell<TotemProjectile> shell = new EntityProjectileShell<>(
                    ModEntities.PROJECTILE_SHELL.get(), level, totem);
            // Only the shell gets setOwner here; the totem receives the shooter through its
            // constructor.
            shell.setOwner(context.getShooter());
            shell.setPos(context.getPosition());
            shell.setDeltaMovement(context.getLookDirection().scale(1.5));

            return shell;
        }
        return null;
    }
}
