// Stand-in for Minecraft 1.21.8's net.minecraft.util.datafix.DataFixTypes (written for this mod's build; not Mojang's code).
package net.minecraft.util.datafix;

/** The kinds of saved data the game can upgrade; the stand-in has no data fixers, so these only name the kind. */
public enum DataFixTypes {
    SAVED_DATA_RANDOM_SEQUENCES
}
