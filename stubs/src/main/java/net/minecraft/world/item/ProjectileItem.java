// Stand-in for Minecraft 1.21.8's net.minecraft.world.item.ProjectileItem (written for this mod's build; not Mojang's code).
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** An item that becomes a projectile entity when fired (by a dispenser or the mod's crossbow). */
public interface ProjectileItem {
    Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction);
}
