// Stand-in for Minecraft 1.21.8's net.minecraft.sounds.SoundSource (written for this mod's build; not Mojang's code).
package net.minecraft.sounds;

/** Sound categories. */
public enum SoundSource {
    WEATHER("weather"),
    BLOCKS("block"),
    HOSTILE("hostile"),
    NEUTRAL("neutral"),
    PLAYERS("player"),
    AMBIENT("ambient");

    private final String name;

    SoundSource(String name) {
        this.name = name;
    }
}
