/*
 * Fires a black-hole projectile when the ammo item's block is a structure void. The projectile is
 * created with the weapon, owned by the shooter and placed two blocks ahead along the look
 * direction. No velocity is set here, and tag modifiers are applied last.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.custom.BlackholeProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StructureVoidBlock;
import net.minecraft.world.phys.Vec3;

public class BlockHoleStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        Block block = Block.byItem(ammo.getItem());
        // Block.byItem maps non-block items to air, which is not a StructureVoidBlock, so those
        // items return null.
        if (!(block instanceof StructureVoidBlock)) return null;
        BlackholeProjectile blackhole = new BlackholeProjectile(level, context.getShooter(), weapon);
        blackhole.setOwner(context.getShooter());
        Vec3 look = context.getLookDirection();
        // normalize() makes the offset exactly 2 blocks whatever the look vector's length; for
        // example, a look of (0,0,3) places it at position + (0,0,2).
        Vec3 pos = context.getPosition().add(look.normalize().scale(2.0));
        blackhole.setPos(pos.x, pos.y, pos.z);
        ModifierManager.applyTagModifier(blackhole, weapon, ammo, context);
        return blackhole;
    }
}
