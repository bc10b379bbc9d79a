/*
 * Fires an arbitrary item stack as a thrown-item projectile. On its first hit, on the server, it
 * spawns a copy of the stack as a dropped item, unless an Infinity source is attached, shouldDrop
 * is false or the stack is empty. It then discards itself. The stack and the drop flag are both
 * saved, so a reloaded projectile drops the same item.
 */
package com.fenrino.mafishcrossbow.entity.custom;

import com.fenrino.mafishcrossbow.mixinhandler.modifier.custom.infinity.InfinityHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;

/**
 * Any item that no other strategy fires: it flies as its own item and, on its first hit, drops the
 * item again unless the shot came from an Infinity source.
 */
public class AnyProjectile extends ThrowableItemProjectile {
    /**
     * Saved as ShouldDrop; it holds true unless a loaded save says otherwise.
     */
    private boolean shouldDrop = true;

    public AnyProjectile(EntityType<AnyProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public AnyProjectile(EntityType<AnyProjectile> entityType, LivingEntity shooter, Level level, ItemStack ammo, ItemStack weapon) {
        super(entityType, level);
        // Copies the ammo, so later changes to the caller's stack do not alter the flying item.
        this.setItem(ammo.copy());
        // With a null shooter the position is left at its default for the caller to set; the
        // weapon argument is not read here.
        if (shooter != null) {
            this.setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        }
    }

    @Override
    protected Item getDefaultItem() {
        // The item shown when no stack has been set.
        return Items.STONE;
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // The isRemoved check stops a second hit in the same tick from dropping a second copy,
        // since discard runs after the first.
        if (!this.level().isClientSide && !this.isRemoved()) {
            if (shouldDrop && !InfinityHelper.hasInfinitySource(this) && !getItem().isEmpty()) {
                // Drops a copy, so the ItemEntity does not share the stack this projectile holds.
                this.level().addFreshEntity(new ItemEntity(this.level(), getX(), getY(), getZ(), getItem().copy()));
            }
            this.discard();
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // An empty stack is not stored; on load the key is then absent, and whatever item super
        // restored stays in place.
        if (!getItem().isEmpty()) {
            output.store("StoredItem", ItemStack.CODEC, getItem());
        }
        output.putBoolean("ShouldDrop", shouldDrop);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.read("StoredItem", ItemStack.CODEC).ifPresent(this::setItem);
        // A save without the flag loads with dropping on.
        shouldDrop = input.getBooleanOr("ShouldDrop", true);
    }
}
