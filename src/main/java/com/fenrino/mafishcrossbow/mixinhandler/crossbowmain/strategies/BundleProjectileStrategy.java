/*
 * Fires bundles as bundle projectiles, but only on the server. Each successful shot also records
 * the projectile and copies of the ammo and weapon in thread-local fields, so other code on the
 * same thread can read them afterwards.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.strategies;

import com.fenrino.mafishcrossbow.api.CrossbowProjectileStrategy;
import com.fenrino.mafishcrossbow.api.ShooterContext;
import com.fenrino.mafishcrossbow.entity.custom.BundleProjectile;
import com.fenrino.mafishcrossbow.mixinhandler.modifier.ModifierManager;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BundleProjectileStrategy implements CrossbowProjectileStrategy {
    /**
     * These per-thread last-shot values are overwritten on each bundle shot and are never cleared
     * in this class.
     */
    public static final ThreadLocal<Projectile> LAST_PROJECTILE = new ThreadLocal<>();
    public static final ThreadLocal<ItemStack> LAST_AMMO = new ThreadLocal<>();
    public static final ThreadLocal<ItemStack> LAST_WEAPON = new ThreadLocal<>();

    @Override
    public Projectile tryHandle(Level level, ShooterContext context, ItemStack weapon, ItemStack ammo) {
        // On the client side, bundles return null, so no bundle projectile is made there.
        if (ammo.getItem() instanceof BundleItem && !level.isClientSide()) {
            Projectile proj = BundleProjectile.create(level, context.getShooter(), ammo, weapon);
            LAST_PROJECTILE.set(proj);
            // The copies keep the recorded stacks unchanged if the originals are consumed or
            // edited after firing.
            LAST_AMMO.set(ammo.copy());
            LAST_WEAPON.set(weapon.copy());
            proj.setOwner(context.getShooter());
            ModifierManager.applyTagModifier(proj, weapon, ammo, context);
            return proj;
        }
        return null;
    }
}
