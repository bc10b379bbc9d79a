// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.windcharge.AbstractWindCharge (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Flies straight without acceleration, deals 1 damage and bursts on any hit. */
public abstract class AbstractWindCharge extends AbstractHurtingProjectile implements ItemSupplier {
    protected AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
        this.accelerationPower = 0.0;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurtOrSimulate(this.damageSources().source(net.minecraft.world.damagesource.DamageTypes.WIND_CHARGE, this, this.getOwner()), 1.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        // In this stub, no wind burst happens. The game's charge explodes on hit and pushes nearby
        // entities away before it is discarded.
        super.onHit(result);
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }

    @Override
    protected float getInertia() {
        return 1.0F;
    }

    @Override
    public ItemStack getItem() {
        return ItemStack.EMPTY;
    }
}
