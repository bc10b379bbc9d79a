/*
 * Fires a homing bullet when the ammo is the mod's shulker-bullet item. It picks a target with a
 * ray test along the look direction, and falls back to the nearest hostile mob. It then builds a
 * CustomShulkerBulletEntity aimed at that target, sets the owner and applies tag modifiers. Other
 * ammo returns null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.CustomShulkerBulletEntity;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import java.util.Comparator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ShulkerBulletProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext ctx, ItemStack weapon, ItemStack ammo) {
        if (ammo.is(ModItems.SHULKER_BULLET.get())) {
            // The target is the entity under the crosshair, else the nearest enemy; never the shooter.
            Vec3 eye = ctx.getPosition();
            // The ray ends 64 look vectors from the eye. The search box is that segment's bounding
            // box grown by 1 block on every side, and only pickable entities count, so a crosshair
            // hit need not be a living entity.
            Vec3 end = eye.add(ctx.getLookDirection().scale(64));
            EntityHitResult aimed = ProjectileUtil.getEntityHitResult(level, ctx.getShooter(), eye, end,
                    new AABB(eye, end).inflate(1), Entity::isPickable);
            // The fallback box is grown 16 blocks from the eye point, making a cube 32 wide, and
            // only living entities that implement Enemy qualify. The smallest squared distance
            // wins. With no candidate the target is null, and null is still passed to the bullet.
            Entity target = aimed != null ? aimed.getEntity() : level.getEntitiesOfClass(LivingEntity.class,
                            new AABB(eye, eye).inflate(16), e -> e instanceof Enemy && e != ctx.getShooter())
                    .stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(eye))).orElse(null);
            // 创建潜影贝追踪弹实体
            CustomShulkerBulletEntity shulkerBullet = new CustomShulkerBulletEntity(
                    ModEntities.CUSTOM_SHULKER_BULLET.get(), level,
                    ctx.getShooter(), target
            );
            shulkerBullet.setOwner(ctx.getShooter());
            ModifierManager.applyTagModifier(shulkerBullet, weapon, ammo, ctx);
            return shulkerBullet;
        }
        return null;
    }
}
