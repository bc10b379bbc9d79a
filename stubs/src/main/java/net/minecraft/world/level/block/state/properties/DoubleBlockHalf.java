// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.state.properties.DoubleBlockHalf (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

/** Values of the DoubleBlockHalf block state property. */
public enum DoubleBlockHalf implements StringRepresentable {
    UPPER("upper"),
    LOWER("lower");

    private final String name;

    DoubleBlockHalf(String name) {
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
