// Stand-in for Minecraft 1.21.8's net.minecraft.world.level.storage.LevelResource (written for this mod's build; not Mojang's code).
package net.minecraft.world.level.storage;

/** A place inside a world's folder. */
public final class LevelResource {
    public static final LevelResource ROOT = new LevelResource(".");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
