// Stand-in for Minecraft 1.21.8's net.minecraft.world.inventory.DataSlot (written for this mod's build; not Mojang's code).
package net.minecraft.world.inventory;

/** One synced int of a menu (the stand-in keeps all 32 bits). */
public abstract class DataSlot {
    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            @Override
            public int get() {
                return data.get(index);
            }

            @Override
            public void set(int value) {
                data.set(index, value);
            }
        };
    }

    public static DataSlot shared(int[] data, int index) {
        return new DataSlot() {
            @Override
            public int get() {
                return data[index];
            }

            @Override
            public void set(int value) {
                data[index] = value;
            }
        };
    }

    public abstract int get();

    public abstract void set(int value);

}
