// Stand-in for Minecraft 1.21.8's net.minecraft.world.Clearable (written for this mod's build; not Mojang's code).
package net.minecraft.world;

/** Something whose contents can be emptied. */
public interface Clearable {
    void clearContent();
}
