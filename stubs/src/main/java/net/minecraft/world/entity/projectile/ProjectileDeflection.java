// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.ProjectileDeflection (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface ProjectileDeflection {
    /**
     * This stub defines only NONE and REVERSE; the game's interface also has AIM_DEFLECT and
     * MOMENTUM_DEFLECT.
     */
    ProjectileDeflection NONE = (projectile, entity, random) -> {
    };
    ProjectileDeflection REVERSE = (projectile, entity, random) -> {
        float angle = 170.0F + random.nextFloat() * 20.0F;
        projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));
        projectile.setYRot(projectile.getYRot() + angle);
        projectile.yRotO += angle;
        projectile.hurtMarked = true;
    };

    void deflect(Projectile projectile, @Nullable Entity entity, RandomSource random);
}
