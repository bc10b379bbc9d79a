// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.Pose (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    FALL_FLYING,
    SLEEPING,
    SWIMMING,
    SPIN_ATTACK,
    CROUCHING,
    LONG_JUMPING,
    DYING
}
