/*
 * Fires TNT ammo as a primed TNT entity carried inside an EntityProjectileShell. The fuse is
 * derived from the weapon's enchantments before tag modifiers are applied. The shell, not the TNT,
 * gets the owner, the position and a velocity of 1.5 look vectors. Other ammo returns null.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.enchantment.ModEnchantmentHelper;
import com.fenrino.mafishcrossbow.enchantment.datagen.custom.ModEnchantments;
import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.entity.custom.EntityProjectileShell;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class TntProjectileStrategy implements CrossbowProjectileStrategy {
    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        if (ammo.is(Items.TNT)) {
            // The shooter is passed as the TNT's owner argument and may be null.
            PrimedTnt primedTnt = new PrimedTnt(level,
                    context.getPosition().x,
                    context.getPosition().y,
                    context.getPosition().z,
                    context.getShooter());

            // 默认TNT引信时间为4秒（80 tick）
            int baseFuse = 80;

            int boreBurstLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.BORE_BURST, weapon);
            // Bore burst takes precedence: any level sets a 1-tick fuse, and the lifetime
            // enchantments are then ignored.
            if (boreBurstLevel > 0) {
                // 钻地爆炸：TNT立即爆炸
                primedTnt.setFuse(1);
            } else {
                int increaseLifetimeLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.INCREASE_LIFETIME, weapon);
                int decreaseLifetimeLevel = ModEnchantmentHelper.getEnchantmentLevel(ModEnchantments.DECREASE_LIFETIME, weapon);

                int fuse = baseFuse;
                // 每级延长30%的引信时间
                if (increaseLifetimeLevel > 0) {
                    // The two enchantments stack: increase is applied first, then decrease acts on
                    // the truncated result. Increase 1 with decrease 1 gives 80 × 1.3 = 104, then
                    // 104 × 0.7 = 72.8, truncated to 72.
                    fuse = (int) (fuse * (1 + 0.3 * increaseLifetimeLevel));
                }
                // 每级缩短30%的引信时间
                if (decreaseLifetimeLevel > 0) {
                    fuse = (int) (fuse * (1 - 0.3 * decreaseLifetimeLevel));
                    // From decrease level 4 the factor turns negative, since 80 × (1 − 1.2) = −16,
                    // and the clamp raises the fuse to 1.
                    fuse = Math.max(1, fuse); // 确保时间至少为1
                }

                // 设置TNT的引信时间
                primedTnt.setFuse(fuse);
            }

            ModifierManager.applyTagModifier(primedTnt, weapon, ammo, context);
            EntityProjectileShell<PrimedTnt> shell = new EntityProjectileShell<>(
                    ModEntities.PROJECTILE_SHELL.get(), level, primedTnt);
            shell.setOwner(context.getShooter());
            shell.setPos(context.getPosition());
            shell.setDeltaMovement(context.getLookDirection().scale(1.5));
            return shell;
        }
        return null;
    }
}
