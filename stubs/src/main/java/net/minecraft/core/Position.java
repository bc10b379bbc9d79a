// Stand-in for Minecraft 1.21.8's net.minecraft.core.Position (written for this mod's build; not Mojang's code).
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
