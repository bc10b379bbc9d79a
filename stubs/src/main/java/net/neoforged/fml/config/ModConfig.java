// Stand-in for NeoForge 21.8's net.neoforged.fml.config.ModConfig (written for this mod's build; not NeoForge's code).
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.fml.ModContainer;

/** One config a mod registered: its type, spec and file name. */
public final class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private volatile IConfigSpec.ILoadedConfig loadedConfig;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
        this(type, spec, container, defaultConfigName(type, container.getModId()));
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    /** Called by the loader once the values are read: hands them to the spec. */
    public void setConfig(IConfigSpec.ILoadedConfig config) {
        this.loadedConfig = config;
        spec.acceptConfig(config);
    }

    static String defaultConfigName(Type type, String modId) {
        return String.format(Locale.ROOT, "%s-%s.toml", modId, type.extension());
    }

    public enum Type {
        /** Loaded on both sides at start, from the config directory. */
        COMMON,
        /** Client only, loaded at start. */
        CLIENT,
        /** Loaded with the world, per world. */
        SERVER,
        /** Loaded at start before mods are constructed. */
        STARTUP;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
