// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.EggItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.level.Level;

/** The egg item; fired, it becomes a ThrownEgg entity. */
public class EggItem extends Item implements ProjectileItem {
    public EggItem(Properties properties) {
        super(properties);
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        return new ThrownEgg(level, pos.x(), pos.y(), pos.z(), stack);
    }
}
