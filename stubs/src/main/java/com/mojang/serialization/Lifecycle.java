// Stand-in for DataFixerUpper's com.mojang.serialization.Lifecycle (written for this mod's build; not Mojang's code).
package com.mojang.serialization;

/** Stability marker of a codec's data; this stand-in only carries the two common values. */
public class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable");

    private final String name;

    private Lifecycle(String name) {
        this.name = name;
    }

    public static Lifecycle stable() {
        return STABLE;
    }

    @Override
    public String toString() {
        return name;
    }
}
