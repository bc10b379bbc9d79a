// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.boss.enderdragon.EnderDragon (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.setMaxHealth(200.0F);
        this.setHealth(200.0F);
        this.setNoGravity(true);
        this.noPhysics = true;
    }
}
