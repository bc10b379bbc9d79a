// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.material.Fluid (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.material;

/** A fluid kind (empty, water, lava) with its source state. */
public class Fluid {
    private final String name;
    private final boolean source;
    private FluidState defaultState;

    public Fluid(String name, boolean source) {
        this.name = name;
        this.source = source;
    }

    public FluidState defaultFluidState() {
        if (defaultState == null) {
            defaultState = new FluidState(this, source);
        }
        return defaultState;
    }

    public boolean isSame(Fluid other) {
        return other == this || (other != null && other.name.equals(this.name));
    }

    @Override
    public String toString() {
        return name;
    }
}
