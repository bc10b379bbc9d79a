// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.SnowballItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

/** The snowball item; fired, it becomes a Snowball entity. */
public class SnowballItem extends Item implements ProjectileItem {
    public SnowballItem(Properties properties) {
        super(properties);
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        return new Snowball(level, pos.x(), pos.y(), pos.z(), stack);
    }
}
