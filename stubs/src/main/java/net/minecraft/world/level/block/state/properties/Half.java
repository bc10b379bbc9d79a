// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.state.properties.Half (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

/** Values of the Half block state property. */
public enum Half implements StringRepresentable {
    TOP("top"),
    BOTTOM("bottom");

    private final String name;

    Half(String name) {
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
