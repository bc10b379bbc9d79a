// Stand-in for Minecraft 1.21.8's com.mojang.blaze3d.platform.Lighting (written for this mod's build; not Mojang's code).
package com.mojang.blaze3d.platform;

/** Shader light setup; the stand-in only remembers the last entry set up. */
public class Lighting implements AutoCloseable {
    private Entry current = Entry.LEVEL;

    public void setupFor(Entry entry) {
        this.current = entry;
    }

    @Override
    public void close() {
    }

    public enum Entry {
        LEVEL,
        ENTITY_IN_UI
    }
}
