// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.monster.Zombie (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
