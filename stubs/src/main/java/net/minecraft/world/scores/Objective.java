// Stand-in for Minecraft 1.21.8's net.minecraft.world.scores.Objective (written for this mod's build; not Mojang's code).
package net.minecraft.world.scores;

/** A scoreboard objective, the key of its scores. */
public class Objective {
}
