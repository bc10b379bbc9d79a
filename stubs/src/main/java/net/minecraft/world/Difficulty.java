// Stand-in for Minecraft 1.21.8's net.minecraft.world.Difficulty (written for this mod's build; not Mojang's code).
package net.minecraft.world;

/** World difficulty. */
public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;

    public int getId() {
        return ordinal();
    }
}
