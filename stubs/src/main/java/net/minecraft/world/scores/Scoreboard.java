// Stand-in for Minecraft 1.21.8's net.minecraft.world.scores.Scoreboard (written for this mod's build; not Mojang's code).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

/** Objectives by name and integer scores per (holder name, objective). */
public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, int[]>> scores = new HashMap<>();

    @Nullable
    public Objective getObjective(@Nullable String name) {
        return name == null ? null : this.objectives.get(name);
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        int[] cell = this.scores.computeIfAbsent(holder.getScoreboardName(), k -> new HashMap<>())
                .computeIfAbsent(objective, k -> new int[1]);
        return new ScoreAccess() {
            @Override
            public int get() {
                return cell[0];
            }
        };
    }
}
