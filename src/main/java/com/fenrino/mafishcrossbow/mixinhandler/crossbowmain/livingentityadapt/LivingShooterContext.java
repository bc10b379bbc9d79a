/*
 * Adapts a living entity to ShooterContext by reading its eye position and look vector on every
 * call, so the values follow the entity's current pose rather than a snapshot.
 */
package com.fenrino.mafishcrossbow.mixinhandler.crossbowmain.livingentityadapt;

import com.fenrino.mafishcrossbow.api.ShooterContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class LivingShooterContext implements ShooterContext {
    private final LivingEntity shooter;

    public LivingShooterContext(LivingEntity shooter) {
        this.shooter = shooter;
    }

    @Override
    public Vec3 getPosition() {
        return shooter.getEyePosition();
    }

    @Override
    public Vec3 getLookDirection() {
        return shooter.getLookAngle();
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }
}
