// Stand-in for NeoForge 21.8's net.neoforged.neoforge.common.ModConfigSpec (written for this mod's build; not NeoForge's code).
package net.neoforged.neoforge.common;

import net.neoforged.fml.config.IConfigSpec;
import org.jetbrains.annotations.Nullable;

/** A config spec built with {@link Builder}. The mod's builder defines no value yet, so the spec is empty and has no file to load. */
public class ModConfigSpec implements IConfigSpec {

    private ModConfigSpec() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void acceptConfig(@Nullable ILoadedConfig config) {
    }

    public static class Builder {
        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }
}
