// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Unit (written for this mod's build; not Mojang's code).
package com.mojang.datafixers.util;

public enum Unit {
    INSTANCE;

    @Override
    public String toString() {
        return "Unit";
    }
}
