// Stand-in for NeoForge 21.8's net.neoforged.fml.loading.FMLPaths (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** The game's folders: the game directory is the working directory or the standin.gameDir property. */
public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path gameDir = Path.of(System.getProperty("standin.gameDir", ".")).toAbsolutePath().normalize();
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }
}
