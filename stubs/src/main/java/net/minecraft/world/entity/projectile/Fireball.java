// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.Fireball (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Fireball extends AbstractHurtingProjectile implements ItemSupplier {
    private ItemStack item = new ItemStack(Items.FIRE_CHARGE);

    public Fireball(EntityType<? extends Fireball> type, Level level) {
        super(type, level);
    }

    @Override
    public ItemStack getItem() {
        return this.item;
    }
}
