// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.Mob (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

/** A living entity with a target; goals are ticked by the caller that owns them. */
public abstract class Mob extends LivingEntity {
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public LivingEntity getTarget() {
        return this.target;
    }

}
