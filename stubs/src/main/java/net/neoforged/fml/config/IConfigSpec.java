// Stand-in for NeoForge 21.8's net.neoforged.fml.config.IConfigSpec (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.config;

import java.util.Map;
import org.jetbrains.annotations.Nullable;

/**
 * A config spec interprets the values loaded for a {@link ModConfig}; NeoForge's ModConfigSpec implements it.
 * The stand-in has no NightConfig: a loaded config is a flat map from dotted paths ("section.key") to the raw values
 * read from the config file (Boolean, Integer/Long, Double, String, List).
 */
public interface IConfigSpec {
    /** True when the spec defines no value (the loader then skips its file). */
    default boolean isEmpty() {
        return false;
    }

    /**
     * Called by the loader when the config has loaded (with the file's values; paths absent from the map take the
     * spec's defaults), and with null when it unloads.
     */
    void acceptConfig(@Nullable ILoadedConfig config);

    /** A loaded config: the values read from its file. */
    interface ILoadedConfig {
        /** The raw values by dotted path; a spec may put corrected values back. */
        Map<String, Object> config();

        /** Writes the values back (the stand-in keeps them in memory). */
        void save();
    }
}
