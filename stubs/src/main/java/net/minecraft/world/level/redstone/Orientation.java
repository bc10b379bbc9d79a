// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.redstone.Orientation (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.redstone;

import net.minecraft.core.Direction;

/** Orientation of a neighbour update: the side the update travels towards. */
public final class Orientation {
    private final Direction front;

    private Orientation(Direction front) {
        this.front = front;
    }

    public static Orientation of(Direction front) {
        return new Orientation(front);
    }

    public Direction getFront() {
        return front;
    }
}
