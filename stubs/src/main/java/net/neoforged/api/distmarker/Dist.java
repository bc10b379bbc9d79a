// Stand-in for NeoForge 21.8's net.neoforged.api.distmarker.Dist (written for this mod's build; not NeoForge's code).
package net.neoforged.api.distmarker;

/** The physical side a process runs: the game client or a dedicated server. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }

}
