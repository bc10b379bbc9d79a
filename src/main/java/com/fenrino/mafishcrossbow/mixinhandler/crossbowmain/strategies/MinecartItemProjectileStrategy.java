/*
 * Turns minecart-item ammo into a flying minecart. It creates the vehicle type that the item
 * holds, places it two blocks ahead of the shooting position and sets it moving along the look
 * direction. It then applies tag modifiers and wraps the minecart in an EntityProjectileShell,
 * which is returned as the projectile. Other ammo, or a failed creation, yields null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MinecartItemProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        if (ammo.getItem() instanceof MinecartItem minecartItem) {
            // 创建实际的载具实体
            AbstractMinecart minecart = minecartItem.type.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
            // create may return null; nothing is launched then, and the method falls through to
            // return null.
            if (minecart != null) {
                Vec3 look = context.getLookDirection();
                Vec3 normalizedLook = look.normalize();
                // Normalizing first fixes the offset at 2 blocks and the speed at 1.5, whatever
                // the look vector's length; a look of (0, 0, 3) puts the minecart at the position
                // plus (0, 0, 2).
                Vec3 pos = context.getPosition().add(normalizedLook.scale(2.0));

                minecart.setPos(pos.x, pos.y, pos.z);
                minecart.setDeltaMovement(normalizedLook.scale(1.5));

                // 设置朝向（水平）并应用 -90°yaw修正（让矿车视觉上朝向目标）
                float yaw = context.getShooter() != null ? context.getShooter().getYRot() : 0;
                minecart.setYRot(Mth.wrapDegrees(yaw - 90));
                // Body and head rotation take the raw shooter yaw, without the -90 offset applied
                // to the entity yaw; with no shooter all three start from 0.
                minecart.setYBodyRot(yaw);
                minecart.setYHeadRot(yaw);

                ModifierManager.applyTagModifier(minecart, weapon, ammo, context);

                EntityProjectileShell<AbstractMinecart> shell = new EntityProjectileShell<>(
                        ModEntities.PROJECTILE_SHELL.get(), level, minecart);
                shell.setOwner(context.getShooter());
                shell.setPos(pos);
                // The shell repeats the minecart's position and velocity, so wrapper and contents
                // start together.
                shell.setDeltaMovement(normalizedLook.scale(1.5));
                return shell;
            }
        }
        return null;
    }
}
