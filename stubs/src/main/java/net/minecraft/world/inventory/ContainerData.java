// Stand-in for Minecraft 1.21.8's net.minecraft.world.inventory.ContainerData (written for this mod's build; not Mojang's code).
package net.minecraft.world.inventory;

/** A fixed number of int values synced with a menu. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
