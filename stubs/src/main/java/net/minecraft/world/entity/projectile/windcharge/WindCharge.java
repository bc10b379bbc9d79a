// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.windcharge.WindCharge (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindCharge extends AbstractWindCharge {
    public WindCharge(EntityType<? extends AbstractWindCharge> type, Level level) {
        super(type, level);
    }

    public WindCharge(Level level, double x, double y, double z, Vec3 movement) {
        this(EntityType.WIND_CHARGE, level);
        this.setPos(x, y, z);
        this.setDeltaMovement(movement);
    }
}
