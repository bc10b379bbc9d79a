package com.fenrino.mafishcrossbow.entity.custom;

import com.fenrino.mafishcrossbow.entity.TrailEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An echo shard fired from a crossbow: a fast item projectile that is gone after its first hit.
 */
public class EchoShardProjectile extends TrailEntity {

    public EchoShardProjectile(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public EchoShardProjectile(EntityType<? extends ThrowableItemProjectile> entityType, LivingEntity owner, Level level, ItemStack item, Vec3 startPos) {
        super(entityType, owner, level, item);
        this.setPos(startPos);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.ECHO_SHARD;
    }

    /**
     * An entity hit takes the Warden's sonic boom, with the owner as the attacker.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurtOrSimulate(this.damageSources().sonicBoom(this.getOwner()), 10.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!this.level().isClientSide && !this.isRemoved()) {
            this.discard();
        }
    }
}
