// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.WindChargeItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The wind charge item; fired, it becomes a WindCharge entity. */
public class WindChargeItem extends Item implements ProjectileItem {
    public WindChargeItem(Properties properties) {
        super(properties);
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        return new WindCharge(level, pos.x(), pos.y(), pos.z(), Vec3.ZERO);
    }
}
