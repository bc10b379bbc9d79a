/*
 * Uses lightning rod ammo to fire a custom lightning bolt carried inside a projectile shell. The
 * bolt is built at the shooter's position, given velocity and modified before it is wrapped. The
 * shell then gets the owner, the same position and the same velocity. Other ammo returns null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.CustomLightningBoltEntity;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class LightningBoltProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        if (ammo.is(Items.LIGHTNING_ROD)) {
            CustomLightningBoltEntity lightning = new CustomLightningBoltEntity(
                    ModEntities.CUSTOM_LIGHTNING_BOLT.get(), context.getShooter(), level,
                    ammo, context.getPosition());
            // The velocity is 150 times the look vector, so with a unit look the bolt moves 150
            // blocks per tick.
            lightning.setDeltaMovement(context.getLookDirection().scale(150));
            ModifierManager.applyTagModifier(lightning, weapon, ammo, context);
            // The bolt itself gets no owner here; only the shell does.
            EntityProjectileShell<CustomLightningBoltEntity> shell = new EntityProjectileShell<>(
                    ModEntities.PROJECTILE_SHELL.get(), level, lightning);
            shell.setOwner(context.getShooter());
            shell.setPos(context.getPosition());
            // The shell is given the same 150-times velocity as the bolt, so both start with
            // matching motion.
            shell.setDeltaMovement(context.getLookDirection().scale(150));
            return shell;
        }
        return null;
    }
}
