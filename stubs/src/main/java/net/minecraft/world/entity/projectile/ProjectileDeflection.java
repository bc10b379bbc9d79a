// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.projectile.ProjectileDeflection (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

@FunctionalInterface
public interface ProjectileDeflection {
    ProjectileDeflection NONE = (projectile, entity, random) -> {
    };
    ProjectileDeflection REVERSE = (projectile, entity, random) -> {
        float angle = 170.0F + random.nextFloat() * 20.0F;
        projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));
        projectile.setYRot(projectile.getYRot() + angle);
        projectile.yRotO += angle;
        projectile.hurtMarked = true;
    };
    ProjectileDeflection AIM_DEFLECT = (projectile, entity, random) -> {
        if (entity != null) {
            Vec3 look = entity.getLookAngle().normalize();
            projectile.setDeltaMovement(look);
            projectile.hurtMarked = true;
        }
    };
    ProjectileDeflection MOMENTUM_DEFLECT = (projectile, entity, random) -> {
        if (entity != null) {
            Vec3 v = entity.getDeltaMovement().normalize();
            projectile.setDeltaMovement(v);
            projectile.hurtMarked = true;
        }
    };

    void deflect(Projectile projectile, @Nullable Entity entity, RandomSource random);
}
