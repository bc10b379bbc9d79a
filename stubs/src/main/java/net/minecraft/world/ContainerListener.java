// Stand-in for Minecraft 1.21.8's net.minecraft.world.ContainerListener (written for this mod's build; not Mojang's code).
package net.minecraft.world;

/** Told when a SimpleContainer changes. */
public interface ContainerListener {
    void containerChanged(Container container);
}
