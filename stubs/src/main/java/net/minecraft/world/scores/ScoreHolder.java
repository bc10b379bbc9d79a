// Stand-in for Minecraft 1.21.8's net.minecraft.world.scores.ScoreHolder (written for this mod's build; not Mojang's code).
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();

}
