package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.CustomShulkerBulletEntity;
import com.fenrino.mafishcrossbow.item.ModItems;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Handles only the mod's shulker bullet item; any other ammo returns null.
 */
public class ShulkerBulletProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext ctx, ItemStack weapon, ItemStack ammo) {
        if (ammo.is(ModItems.SHULKER_BULLET.get())) {
            // 创建潜影贝追踪弹实体
            CustomShulkerBulletEntity shulkerBullet = new CustomShulkerBulletEntity(
                    ModEntities.CUSTOM_SHULKER_BULLET.get(), level,
                    ctx.getShooter(), null
            );
            // The owner is set from the context shooter even though the shooter was already passed
            // to the constructor.
            shulkerBullet.setOwner(ctx.getShooter());
            ModifierManager.applyTagModifier(shulkerBullet, weapon, ammo, ctx);
            return shulkerBullet;
        }
        return null;
    }
}
