// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.monster.Creeper (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }
}
