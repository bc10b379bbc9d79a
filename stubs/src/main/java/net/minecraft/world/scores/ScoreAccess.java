// Stand-in for Minecraft 1.21.8's net.minecraft.world.scores.ScoreAccess (written for this mod's build; not Mojang's code).
package net.minecraft.world.scores;

public interface ScoreAccess {
    int get();
}
