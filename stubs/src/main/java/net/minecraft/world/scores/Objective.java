// Stand-in for Minecraft 1.21.8's net.minecraft.world.scores.Objective (written for this mod's build; not Mojang's code).
package net.minecraft.world.scores;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;

    public Objective(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }
}
