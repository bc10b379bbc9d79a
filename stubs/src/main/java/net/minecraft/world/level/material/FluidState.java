// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.material.FluidState (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** The fluid part of a block state. */
public final class FluidState {
    private final Fluid type;
    private final boolean source;

    public FluidState(Fluid type, boolean source) {
        this.type = type;
        this.source = source;
    }

    public Fluid getType() {
        return type;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean is(Fluid fluid) {
        return type.isSame(fluid);
    }

    /** Vanilla fluid tags: #water holds water and flowing water, #lava lava and flowing lava. */
    public boolean is(TagKey<Fluid> tag) {
        String path = tag.location().getPath();
        if (!tag.location().getNamespace().equals("minecraft")) {
            return false;
        }
        return switch (path) {
            case "water" -> type == Fluids.WATER || type == Fluids.FLOWING_WATER;
            case "lava" -> type == Fluids.LAVA || type == Fluids.FLOWING_LAVA;
            default -> false;
        };
    }
}
