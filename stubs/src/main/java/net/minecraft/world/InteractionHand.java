// Stand-in for Minecraft 1.21.8's net.minecraft.world.InteractionHand (written for this mod's build; not Mojang's code).
package net.minecraft.world;

/** The hand a player uses. */
public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
