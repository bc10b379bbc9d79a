// Stand-in for Minecraft 1.21.8's net.minecraft.world.entity.MoverType (written for this mod's build; not Mojang's code).
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
