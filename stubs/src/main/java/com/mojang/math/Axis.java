// Stand-in for Minecraft 1.21.8's com.mojang.math.Axis (written for this mod's build; not Mojang's code).
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis; rotation angles are in radians, rotationDegrees in degrees. */
@FunctionalInterface
public interface Axis {
    Axis XP = angle -> new Quaternionf().rotationX(angle);
    Axis YP = angle -> new Quaternionf().rotationY(angle);
    Axis ZP = angle -> new Quaternionf().rotationZ(angle);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
