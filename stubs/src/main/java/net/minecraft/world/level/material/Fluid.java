// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.material.Fluid (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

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

    /** The block that holds this fluid when it sits in the world. */
    public BlockState createLegacyBlock() {
        Block block = switch (name) {
            case "water", "flowing_water" -> Blocks.WATER;
            case "lava", "flowing_lava" -> Blocks.LAVA;
            default -> Blocks.AIR;
        };
        return block.defaultBlockState();
    }

    @Override
    public String toString() {
        return name;
    }
}
