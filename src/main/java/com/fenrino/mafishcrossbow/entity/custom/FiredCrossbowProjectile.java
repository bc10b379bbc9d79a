/*
 * Fires a copied, loaded crossbow as a thrown item, and on its first server-side hit launches each
 * charged projectile it holds from a point just behind the hit, along the current flight
 * direction. Each new projectile comes from CrossbowProjectileStrategyHelper, given a
 * StaticShooterContext that fixes the origin, direction, owner and infinity flag. Afterwards the
 * charges are cleared, the emptied copy may be dropped as an item, and the entity discards itself.
 * The carried stack and both flags are written to and read from save data.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import com.fenrino.mafishcrossbow.entity.ModEntities;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileConstants;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.CrossbowProjectileStrategyHelper;
import com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt.StaticShooterContext;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A loaded crossbow fired as ammo. On its first hit it fires its own charged projectiles along its
 * flight, then drops the emptied crossbow unless the shot came from an Infinity source.
 */
public class FiredCrossbowProjectile extends ThrowableItemProjectile {
    /**
     * The stack whose charges are fired on hit; setCarriedCrossbow gives the displayed item its
     * own copy, so this one can change without touching what is rendered.
     */
    private ItemStack carriedCrossbow = ItemStack.EMPTY;
    private boolean sourceHasInfinity = false;
    /**
     * Only save data sets this; at its default of true, the drop is decided by sourceHasInfinity
     * and by whether the stack is empty.
     */
    private boolean shouldDrop = true;

    public FiredCrossbowProjectile(EntityType<FiredCrossbowProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public FiredCrossbowProjectile(Level level, LivingEntity shooter, ItemStack crossbowAmmo, ItemStack weapon) {
        super(ModEntities.FIRED_CROSSBOW.get(), level);
        // The ammo is copied, so clearing its charges on hit leaves the caller's stack as it was.
        this.setCarriedCrossbow(crossbowAmmo.copy());
        this.setOwner(shooter);
        if (shooter != null) {
            // Starts 0.1 below the shooter's eyes; with no shooter the position stays wherever the
            // entity was created.
            this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        }
    }

    public ItemStack getCarriedCrossbow() {
        return carriedCrossbow;
    }

    public void setCarriedCrossbow(ItemStack crossbow) {
        this.carriedCrossbow = crossbow;
        this.setItem(crossbow.copy());
    }

    public void setSourceHasInfinity(boolean sourceHasInfinity) {
        this.sourceHasInfinity = sourceHasInfinity;
    }

    @Override
    protected Item getDefaultItem() {
        return Items.CROSSBOW;
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Spawning and dropping happen only on the server; the removed check stops a second hit in
        // the same tick from firing the charges again.
        if (this.level().isClientSide || this.isRemoved()) return;
        // A squared speed at or below 1.0E-7 (speed about 0.0003) is too small to normalize, so a
        // fixed +Z direction is used instead.
        Vec3 direction = getDeltaMovement().lengthSqr() > 1.0E-7 ? getDeltaMovement().normalize() : new Vec3(0, 0, 1);
        // Half a block back along the flight: a hit at (10, 64, 10) while moving along +X gives an
        // origin of (9.5, 64, 10).
        Vec3 from = position().subtract(direction.scale(0.5));
        ChargedProjectiles charged = carriedCrossbow.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        LivingEntity shooter = getOwner() instanceof LivingEntity living ? living : null;
        for (ItemStack ammo : charged.getItems()) {
            StaticShooterContext context = new StaticShooterContext(from, direction, shooter, sourceHasInfinity);
            // A null result means the helper made no projectile for this ammo, and the ammo is
            // skipped.
            Projectile projectile = CrossbowProjectileStrategyHelper.tryHandleCompatibleProjectile(this.level(), context, carriedCrossbow, ammo);
            if (projectile != null) {
                projectile.setPos(from);
                // Velocity is the unit direction times CROSSBOW_POWER, replacing any motion the
                // helper gave.
                projectile.setDeltaMovement(direction.scale(CrossbowProjectileConstants.CROSSBOW_POWER));
                this.level().addFreshEntity(projectile);
            }
        }
        // Charges are cleared before the drop, so a dropped crossbow comes down unloaded.
        carriedCrossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        if (shouldDrop && !sourceHasInfinity && !carriedCrossbow.isEmpty()) {
            this.level().addFreshEntity(new ItemEntity(this.level(), getX(), getY(), getZ(), carriedCrossbow.copy()));
        }
        this.discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // An empty stack is not stored; on load the key is missing and carriedCrossbow stays
        // EMPTY.
        if (!carriedCrossbow.isEmpty()) {
            output.store("CarriedCrossbow", ItemStack.CODEC, carriedCrossbow);
        }
        output.putBoolean("ShouldDrop", shouldDrop);
        output.putBoolean("SourceHasInfinity", sourceHasInfinity);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Loading goes through setCarriedCrossbow so the displayed item matches the carried stack
        // again.
        input.read("CarriedCrossbow", ItemStack.CODEC).ifPresent(this::setCarriedCrossbow);
        // The fallbacks equal the fields' starting values, for data saved without these keys.
        shouldDrop = input.getBooleanOr("ShouldDrop", true);
        sourceHasInfinity = input.getBooleanOr("SourceHasInfinity", false);
    }
}
