// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.PathfinderMob (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
