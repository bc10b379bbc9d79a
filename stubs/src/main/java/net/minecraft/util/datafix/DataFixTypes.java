// Stand-in for Minecraft 1.21.8's net.minecraft.util.datafix.DataFixTypes (written for this mod's build; not Mojang's code).
package net.minecraft.util.datafix;

/** The kinds of saved data the game can upgrade; the stand-in has no data fixers, so these only name the kind. */
public enum DataFixTypes {
    LEVEL,
    PLAYER,
    CHUNK,
    HOTBAR,
    OPTIONS,
    STRUCTURE,
    STATS,
    SAVED_DATA_COMMAND_STORAGE,
    SAVED_DATA_FORCED_CHUNKS,
    SAVED_DATA_MAP_DATA,
    SAVED_DATA_MAP_INDEX,
    SAVED_DATA_RAIDS,
    SAVED_DATA_RANDOM_SEQUENCES,
    SAVED_DATA_SCOREBOARD,
    SAVED_DATA_STRUCTURE_FEATURE_INDICES,
    ADVANCEMENTS,
    POI_CHUNK,
    WORLD_GEN_SETTINGS,
    ENTITY_CHUNK
}
