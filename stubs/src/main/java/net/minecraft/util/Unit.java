// Stand-in for Minecraft 1.21.8's net.minecraft.util.Unit (written for this mod's build; not Mojang's code).
package net.minecraft.util;

import com.mojang.serialization.Codec;

public enum Unit {
    INSTANCE;

    public static final Codec<Unit> CODEC = Codec.unit(INSTANCE);
}
