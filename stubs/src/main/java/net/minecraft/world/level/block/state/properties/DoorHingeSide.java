// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.state.properties.DoorHingeSide (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

/** Values of the DoorHingeSide block state property. */
public enum DoorHingeSide implements StringRepresentable {
    LEFT("left"),
    RIGHT("right");

    private final String name;

    DoorHingeSide(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
