// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.ThrownEnderpearl (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** On impact, moves its living owner (same level) to where it landed, hurting it by 5. */
public class ThrownEnderpearl extends ThrowableItemProjectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    public ThrownEnderpearl(Level level, LivingEntity owner, ItemStack stack) {
        super(EntityType.ENDER_PEARL, owner, level, stack);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.ENDER_PEARL;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurtOrSimulate(this.damageSources().thrown(this, this.getOwner()), 0.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (this.level() instanceof ServerLevel serverLevel && !this.isRemoved()) {
            Entity owner = this.getOwner();
            // In this stub, any living owner on the same level is moved and hurt. The game hurts
            // only a player owner, can carry owners across dimensions and sometimes spawns an
            // endermite.
            if (owner != null && owner.isAlive() && owner.level() == this.level()) {
                if (owner.isPassenger()) {
                    owner.stopRiding();
                }
                owner.teleportTo(this.getX(), this.getY(), this.getZ());
                owner.fallDistance = 0.0;
                owner.hurtServer(serverLevel, this.damageSources().enderPearl(), 5.0F);
            }
            this.discard();
        }
    }
}
