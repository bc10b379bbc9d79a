// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.ThrowableItemProjectile (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A thrown projectile that carries an item stack (what it looks like and what it drops). */
public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {
    /**
     * In this stub, the item is kept in a plain field. The game stores it in synched entity data
     * so that clients receive it.
     */
    private ItemStack item;

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
        this.item = this.getDefaultItemStack();
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level, ItemStack stack) {
        super(type, x, y, z, level);
        this.setItem(stack);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack stack) {
        super(type, owner, level);
        this.setItem(stack);
    }

    public void setItem(ItemStack stack) {
        this.item = stack.copyWithCount(1);
    }

    protected abstract Item getDefaultItem();

    private ItemStack getDefaultItemStack() {
        return new ItemStack(this.getDefaultItem());
    }

    @Override
    public ItemStack getItem() {
        return this.item == null ? ItemStack.EMPTY : this.item;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (!this.getItem().isEmpty()) {
            output.store("Item", ItemStack.CODEC, this.getItem());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setItem(input.read("Item", ItemStack.CODEC).orElseGet(this::getDefaultItemStack));
    }
}
