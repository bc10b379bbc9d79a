// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.block.state.properties.PistonType (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

/** Values of the PistonType block state property. */
public enum PistonType implements StringRepresentable {
    DEFAULT("normal"),
    STICKY("sticky");

    private final String name;

    PistonType(String name) {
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
