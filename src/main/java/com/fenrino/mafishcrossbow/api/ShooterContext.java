/*
 * Describes a shot's start position and look direction, plus a living shooter that may be null.
 */
package com.fenrino.mafishcrossbow.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public interface ShooterContext {
    Vec3 getPosition();

    Vec3 getLookDirection();

    @Nullable
    LivingEntity getShooter();
}
