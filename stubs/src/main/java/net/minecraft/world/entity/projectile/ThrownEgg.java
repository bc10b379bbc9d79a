// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.ThrownEgg (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** Thrown item that deals no damage and breaks on impact. */
public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) {
        super(type, level);
    }

    public ThrownEgg(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.EGG, x, y, z, level, stack);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.EGG;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurtOrSimulate(this.damageSources().thrown(this, this.getOwner()), 0.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        // In this stub, an egg never hatches anything. The game's egg spawns a chicken on the
        // server one time in eight.
        super.onHit(result);
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }
}
