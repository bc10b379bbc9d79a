// Stand-in for Minecraft 1.21.8's net.minecraft.world.inventory.SimpleContainerData (written for this mod's build; not Mojang's code).
package net.minecraft.world.inventory;

/** ContainerData over an int array. */
public class SimpleContainerData implements ContainerData {
    private final int[] ints;

    public SimpleContainerData(int size) {
        this.ints = new int[size];
    }

    @Override
    public int get(int index) {
        return ints[index];
    }

    @Override
    public void set(int index, int value) {
        ints[index] = value;
    }

    @Override
    public int getCount() {
        return ints.length;
    }
}
