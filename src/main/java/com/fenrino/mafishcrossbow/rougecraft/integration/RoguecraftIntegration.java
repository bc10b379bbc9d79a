/*
 * Reads run state from the player's tags and scoreboard. A player counts as in a run unless tagged
 * "hub" or "garden". The scoreboard helpers read a named objective's score and treat a missing
 * objective as 0 or false.
 */
package com.fenrino.mafishcrossbow.rougecraft.integration;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

public class RoguecraftIntegration {
    public static boolean isInRun(Player player) {
        return !player.getTags().contains("hub") && !player.getTags().contains("garden");
    }

    public static int getDifficultyLevel(Player player) {
        Scoreboard scoreboard = player.getScoreboard();
        Objective diff = scoreboard.getObjective("difficulty_level");
        // getOrCreatePlayerScore adds a score entry when the player has none yet.
        return diff != null ? scoreboard.getOrCreatePlayerScore(player, diff).get() : 0;
    }

    public static boolean hasMilestone(Player player, String milestone) {
        Scoreboard scoreboard = player.getScoreboard();
        Objective objective = scoreboard.getObjective(milestone);
        return objective != null && scoreboard.getOrCreatePlayerScore(player, objective).get() > 0;
    }
}
