/*
 * Turns echo shard ammo into an echo shard projectile that starts at the shooter's position and
 * flies at 2.7 times the look direction. It is owned by the shooter and gets tag modifiers. Other
 * ammo returns null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.EchoShardProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class EchoShardProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext ctx, ItemStack weapon, ItemStack ammo) {
        if (ammo.is(Items.ECHO_SHARD)) {
            EchoShardProjectile projectile = new EchoShardProjectile(
                    ModEntities.ECHO_SHARD_PROJECTILE.get(),
                    ctx.getShooter(), level, ammo, ctx.getPosition()
            );
            // With a unit look vector, the shard moves 2.7 blocks per tick, faster than the blaze
            // flame's 2.25.
            projectile.setDeltaMovement(ctx.getLookDirection().scale(2.7));
            projectile.setOwner(ctx.getShooter());
            ModifierManager.applyTagModifier(projectile, weapon, ammo, ctx);
            return projectile;
        }
        return null;
    }
}
